package me.DaldaVel.ClassSign;

import java.util.HashMap;

import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

/**
 * The plugin's main class: reads properties.yml and signs.dat, takes the Permissions handler when
 * that plugin is loaded, and registers the listeners and /cs.
 */
public class ClassSign extends JavaPlugin {
	// Null without the Permissions plugin; the listeners then fall back to ops.
	public PermissionHandler permissionHandler;
	public HashMap<String, Boolean> signSet = new HashMap<String, Boolean>();
	CSStringBuilder stringBuilder = new CSStringBuilder();
	CSProps props = new CSProps(this);
	CSFileHandler fileHandler = new CSFileHandler(this);

	@Override
	public void onEnable() {
		props.doConfig();
		fileHandler.loadSigns();
		PluginManager pm = getServer().getPluginManager();
		Plugin permissions = pm.getPlugin("Permissions");
		if (permissions != null) {
			permissionHandler = ((Permissions) permissions).getHandler();
		}
		CSBlockListener blockListener = new CSBlockListener(this, props,
				stringBuilder);
		pm.registerEvent(Event.Type.SIGN_CHANGE, blockListener,
				Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.BLOCK_BREAK, blockListener,
				Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_INTERACT, new CSPlayerListener(this,
				props, stringBuilder), Event.Priority.Normal, this);
		new CSCommandHandler(this, stringBuilder, props).setupCommands();
	}

	@Override
	public void onDisable() {
		fileHandler.saveSigns();
	}
}
