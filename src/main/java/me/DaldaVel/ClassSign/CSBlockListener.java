package me.DaldaVel.ClassSign;

import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.SignChangeEvent;

public class CSBlockListener extends BlockListener {
	private final ClassSign plugin;
	CSProps props;
	CSStringBuilder stringBuilder;
	Sign sign;
	Player player;
	Boolean classExists = false;
	World world;
	int x;
	int y;
	int z;

	public CSBlockListener(ClassSign instance, CSProps props,
			CSStringBuilder stringBuilder) {
		plugin = instance;
		this.props = props;
		this.stringBuilder = stringBuilder;
	}

	@Override
	public void onSignChange(SignChangeEvent event) {

		world = event.getBlock().getWorld();
		x = event.getBlock().getX();
		y = event.getBlock().getY();
		z = event.getBlock().getZ();
		String key = stringBuilder.BuildString(world, x, y, z) + "_exists";
		player = event.getPlayer();
		// Reset on each event because the field outlives the call, and a stale true would activate
		// a sign that names no class.
		classExists = false;

		if (event.getLine(0).equals("[Class]")) {
			if (plugin.permissionHandler != null) { // Using Permissions
				if (plugin.permissionHandler.has(player, "classign.Place")) {
					// Any match sets the flag. With no match, the sign keeps the text the player
					// typed and nothing is recorded.
					for (int i = 0; i < props.numOfClasses; i++) {
						if (event.getLine(1).equals(props.classes.get(i))) {
							classExists = true;
						}
					}
					if (classExists) {
						event.setLine(3, ChatColor.GREEN + "[" + "Active"
								+ "]");
						plugin.signSet.put(key, true);
					}
				}
			} else if (plugin.permissionHandler == null) { // Using Ops
				if (player.isOp()) {
					for (int i = 0; i < props.numOfClasses; i++) {
						if (event.getLine(1).equals(props.classes.get(i))) {
							classExists = true;
						}
					}
					if (classExists) {
						event.setLine(3, ChatColor.GREEN + "[" + "Active"
								+ "]");
						plugin.signSet.put(key, true);
					}
				}
			}
		}
	}

	@Override
	public void onBlockBreak(BlockBreakEvent event) {
		BlockState block = event.getBlock().getState();
		if (block instanceof Sign) {
			world = event.getBlock().getWorld();
			x = event.getBlock().getX();
			y = event.getBlock().getY();
			z = event.getBlock().getZ();
			String location = stringBuilder.BuildString(world, x, y, z);

			if (plugin.signSet.containsKey(location + "_exists")) {
				plugin.signSet.remove(location + "_exists");
			}

			// Removal goes through the iterator so that the key set can shrink while it is being
			// walked without a ConcurrentModificationException.
			Iterator<String> i = plugin.signSet.keySet().iterator();
			while (i.hasNext()) {
				String s = i.next();
				if (s.startsWith(location)) {
					i.remove();
				}
			}
		}
	}
}
