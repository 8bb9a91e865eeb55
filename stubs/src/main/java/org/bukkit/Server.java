package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.nijikokun.bukkit.Permissions.Permissions;

/**
 * Stand-in of the game server. Started in a folder, it loads each jar in ./plugins (with
 * --permissions the Permissions stand-in first), enables them, runs console lines from standard
 * input until "stop" or the end of input, then disables them. One world, "world"; a player exists
 * once named, not an op.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final World world = new World("world");
	private final CommandSender console = System.out::println;
	private final Permissions permissions;

	public Server(boolean withPermissions) {
		permissions = withPermissions ? new Permissions() : null;
		if (withPermissions) {
			pluginManager.addPlugin("Permissions", permissions);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(Arrays.asList(args).contains("--permissions"));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.loadPlugin(new URLClassLoader(new URL[] { jar.toURI().toURL() }));
		}
		server.getPluginManager().enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.console(line.trim());
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.getPluginManager().disablePlugins();
	}

	/** Loads the plug-in that the plugin.yml of this class loader names, with data folder plugins/NAME. */
	public void loadPlugin(ClassLoader loader) throws IOException, ReflectiveOperationException {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = description.get("name").toString();
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString())
				.getDeclaredConstructor().newInstance();
		plugin.initialize(this, new File("plugins", name));
		if (description.get("commands") instanceof Map) {
			for (Object label : ((Map<?, ?>) description.get("commands")).keySet()) {
				commands.put(label.toString(), new PluginCommand());
			}
		}
		pluginManager.addPlugin(name, plugin);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/** Runs one console line: a player's action, a look at the world, or a command. */
	public void console(String line) {
		String[] words = line.split(" ");
		switch (words[0]) {
		case "op":
			player(words[1]).setOp(true);
			break;
		case "perm":
			if (permissions == null) {
				console.sendMessage("Permissions is not loaded");
			} else {
				permissions.getHandler().grant(words[1], words[2]);
			}
			break;
		case "sign":
			Block block = block(words, 2);
			String[] lines = Arrays.copyOf(line.split(" ", 6)[5].split("\\|", -1), 4);
			for (int i = 0; i < lines.length; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			SignChangeEvent change = new SignChangeEvent(block, player(words[1]), lines);
			pluginManager.callEvent(change);
			// The sign always takes the lines the listeners leave; in Bukkit the lines of a
			// cancelled SignChangeEvent are not applied.
			block.setSignLines(change.getLines());
			break;
		case "left":
		case "right":
			Action action = words[0].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
			pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), action, block(words, 2)));
			break;
		case "break":
			// The event is built without a player, unlike Bukkit's BlockBreakEvent, which names
			// who broke the block.
			pluginManager.callEvent(new BlockBreakEvent(block(words, 2)));
			// The block loses its sign whatever the listeners did; in Bukkit a cancelled
			// BlockBreakEvent leaves the block in place.
			block(words, 2).setSignLines(null);
			break;
		case "look":
			String[] sign = block(words, 1).getSignLines();
			console.sendMessage(words[1] + " " + words[2] + " " + words[3] + ": "
					+ (sign == null ? "no sign" : String.join("|", sign)));
			break;
		case "inv":
			console.sendMessage(words[1] + " " + player(words[1]).getInventory());
			break;
		case "as":
			command(player(words[1]), line.split(" ", 3)[2]);
			break;
		default:
			command(console, line);
		}
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" ");
		PluginCommand command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	private Block block(String[] words, int from) {
		return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
				Integer.parseInt(words[from + 2]));
	}
}
