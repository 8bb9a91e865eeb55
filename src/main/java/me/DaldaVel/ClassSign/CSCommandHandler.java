/*
 * Registers the executor for /cs and carries out its subcommands. Player senders go to cs, which
 * checks each action against a Permissions node, or against op status when no permission handler
 * is loaded. Console senders go to consolecs, which runs the same actions without checks.
 * clearuser removes plugin.signSet keys that contain a name. The class subcommands add, fill or
 * remove entries under classes.<name> in properties.yml through CSProps. A bare /cs does nothing,
 * and the player field is overwritten by each command.
 */
package me.DaldaVel.ClassSign;

import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;

public class CSCommandHandler {
	private final ClassSign plugin;
	CSStringBuilder stringBuilder;
	CSProps config;
	Player player;

	public CSCommandHandler(ClassSign instance, CSStringBuilder stringBuilder,
			CSProps config) {
		plugin = instance;
		this.stringBuilder = stringBuilder;
		this.config = config;
	}

	public void setupCommands() {
		PluginCommand cs = plugin.getCommand("cs");
		CommandExecutor commandExecutor = new CommandExecutor() {

			@Override
			public boolean onCommand(CommandSender sender, Command command,
					String label, String[] args) {
				if (sender instanceof Player) {
					player = (Player) sender;
					if (args.length > 0) {
						cs(player, args);
					}
				} else if (args.length > 0) {
					consolecs(sender, args);
				}
				// Returning true in every case means the server does not print the command's usage
				// text, even for a bare /cs.
				return true;
			}
		};
		// getCommand gives null when no "cs" command is declared for the plugin, and then no
		// executor is attached.
		if (cs != null) {
			cs.setExecutor(commandExecutor);
		}
	}

	// Like the listeners: the Permissions node where that plugin is loaded, else op.
	boolean has(Player player, String node) {
		if (plugin.permissionHandler == null) {
			return player.isOp();
		}
		return plugin.permissionHandler.has(player, node);
	}

	public void cs(Player player, String[] args) {
		// The caller guarantees that args[0] exists, and args[1] is the player name. Matching uses
		// contains, so the name "Al" also removes keys holding "Alex". One message is sent for
		// each key removed.
		if (args[0].equals("clearuser") && args.length > 1) {
			String key;
			if (has(player, "classign.admin.clearuser")) {
				Iterator<String> i = plugin.signSet.keySet().iterator();
				while (i.hasNext()) {
					key = i.next();
					if (key.contains(args[1])) {
						i.remove();
						player.sendMessage(ChatColor.BLUE + "[ClassSign] "
								+ ChatColor.YELLOW + args[1] + ChatColor.BLUE
								+ "'s sign usage history has been cleared.");
					}
				}
				// Without the permission nothing is sent and control falls through to the class
				// branch, which cannot match "clearuser".
				return;
			}

		}

		// The forms are add <name>, items <name> <list>, armor <name> <list> and remove <name>.
		// Too few arguments or a missing permission ends the call with no message.
		if (args[0].equals("class") && args.length > 1) {

			if (args[1].equals("add")) {
				if (args.length > 2) {
					if (has(player, "classign.admin.add")) {
						if (config.checkProperty("classes." + args[2])) {
							player.sendMessage(ChatColor.RED
									+ "[ClassSign] That class already exists!");
						} else {
							// A new class is stored with items "0" so that the classes.<name> key
							// exists. CSPlayerListener skips an id of 0, so the class gives
							// nothing until it is filled.
							if (config.setProperty("classes." + args[2]
									+ ".items", "0")) {
								player.sendMessage(ChatColor.BLUE
										+ "[ClassSign] Empty class "
										+ ChatColor.YELLOW + args[2]
										+ ChatColor.BLUE + " has been added!");
								player.sendMessage(ChatColor.BLUE
										+ "[ClassSign] Be sure to populate this class using /cs items, and/or /cs armor.");
							}
						}
					}
				}
			} else if (args[1].equals("items")) {
				if (args.length > 3) {
					if (has(player, "classign.admin.items")) {
						if (config.checkProperty("classes." + args[2])) {
							// args[3] is stored as typed. CSPlayerListener reads it as
							// comma-separated ids, each with an optional :count, e.g. "267,320:5".
							if (config.setProperty("classes." + args[2]
									+ ".items", args[3])) {
								player.sendMessage(ChatColor.BLUE
										+ "[ClassSign] Class "
										+ ChatColor.YELLOW + args[2]
										+ ChatColor.BLUE
										+ " will now give items "
										+ ChatColor.YELLOW + args[3]
										+ ChatColor.BLUE + "!");
							}
						} else {
							player.sendMessage(ChatColor.RED
									+ "[ClassSign] That class does not exist!");
						}
					}
				}
			} else if (args[1].equals("armor")) {
				if (args.length > 3) {
					if (has(player, "classign.admin.armor")) {
						if (config.checkProperty("classes." + args[2])) {
							// The list is read as four comma-separated ids for helmet, chestplate,
							// leggings and boots, where 0 means an empty slot, e.g.
							// "306,307,308,309".
							if (config.setProperty("classes." + args[2]
									+ ".armor", args[3])) {
								player.sendMessage(ChatColor.BLUE
										+ "[ClassSign] Class "
										+ ChatColor.YELLOW + args[2]
										+ ChatColor.BLUE
										+ " will now give armor "
										+ ChatColor.YELLOW + args[3]
										+ ChatColor.BLUE + "!");
							}
						} else {
							player.sendMessage(ChatColor.RED
									+ "[ClassSign] That class does not exist!");
						}
					}
				}
			} else if (args[1].equals("remove")) {
				if (args.length > 2) {
					if (has(player, "classign.admin.remove")) {
						if (config.checkProperty("classes." + args[2])) {
							// removeProperty also refreshes CSProps.classes, so signs of this
							// class turn INACTIVE on their next left-click.
							if (config
									.removeProperty("classes." + args[2])) {
								player.sendMessage(ChatColor.BLUE
										+ "[ClassSign] Class "
										+ ChatColor.YELLOW + args[2]
										+ ChatColor.BLUE + " has been removed!");
							}
						} else {
							player.sendMessage(ChatColor.RED
									+ "[ClassSign] That class does not exist!");
						}
					}

				}

			}

		}
	}

	/**
	 * Console version of cs without permission checks.
	 */
	public void consolecs(CommandSender sender, String[] args) {
		// Takes the same argument forms as cs, but the messages carry no ChatColor codes.
		if (args[0].equals("clearuser") && args.length > 1) {
			String key;
			Iterator<String> i = plugin.signSet.keySet().iterator();
			while (i.hasNext()) {
				key = i.next();
				if (key.contains(args[1])) {
					i.remove();
					sender.sendMessage("[ClassSign] " + args[1]
							+ "'s sign usage history has been cleared.");
				}
			}

		} else if (args[0].equals("class") && args.length > 1) {
			if (args[1].equals("add")) {
				if (args.length > 2) {
					if (config.checkProperty("classes." + args[2])) {
						sender.sendMessage("[ClassSign] That class already exists!");
					} else if (config.setProperty("classes." + args[2] + ".items",
							"0")) {
						sender.sendMessage("[ClassSign] Empty class "
								+ args[2] + " has been added!");
						sender.sendMessage("[ClassSign] Be sure to populate this class using /cs items, and/or /cs armor.");
					}
				}
			} else if (args[1].equals("items")) {
				if (args.length > 3) {
					if (config.checkProperty("classes." + args[2])) {
						if (config.setProperty("classes." + args[2]
								+ ".items", args[3])) {
							sender.sendMessage("[ClassSign] Class "
									+ args[2] + " will now give items "
									+ args[3] + "!");
						}
					} else {
						sender.sendMessage("[ClassSign] That class does not exist!");
					}
				}
			} else if (args[1].equals("armor") && args.length > 3) {
				if (config.checkProperty("classes." + args[2])) {
					if (config.setProperty("classes." + args[2]
							+ ".armor", args[3])) {
						sender.sendMessage("[ClassSign] Class "
								+ args[2] + " will now give armor "
								+ args[3] + "!");
					}
				} else {
					sender.sendMessage("[ClassSign] That class does not exist!");
				}
			} else if (args[1].equals("remove") && args.length > 2) {
				if (config.checkProperty("classes." + args[2])) {
					if (config.removeProperty("classes." + args[2])) {
						sender.sendMessage("[ClassSign] Class "
								+ args[2] + " has been removed!");
					}
				} else {
					sender.sendMessage("[ClassSign] That class does not exist!");
				}
			}

		}
	}
}
