package me.DaldaVel.ClassSign;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.inventory.ItemStack;

public class CSPlayerListener extends PlayerListener {
	private final ClassSign plugin;
	CSProps props;
	CSStringBuilder stringBuilder;
	Sign sign2;
	Player player;
	Boolean classExists = false;
	Boolean usePerms = true;
	World world;
	int x;
	int y;
	int z;

	public CSPlayerListener(ClassSign instance, CSProps props,
			CSStringBuilder stringBuilder) {
		plugin = instance;
		this.props = props;
		this.stringBuilder = stringBuilder;
	}

	public void onPlayerInteract(PlayerInteractEvent event) {
		player = event.getPlayer();
		// usePerms starts true and is changed only here. With no permission handler, every player
		// may take kits; with one, the result follows classign.Use.
		if (plugin.permissionHandler != null) { // Using Permissions

			usePerms = false;
			if (plugin.permissionHandler.has(player, "classign.Use")) {
				usePerms = true;
			}
		}

		if (event.getAction() == Action.LEFT_CLICK_BLOCK && usePerms) {
			if (event.getClickedBlock().getState() instanceof Sign) {
				world = event.getClickedBlock().getWorld();
				x = event.getClickedBlock().getX();
				y = event.getClickedBlock().getY();
				z = event.getClickedBlock().getZ();
				// The key has the form location_playername. CSBlockListener removes these keys by
				// location prefix when the sign is broken.
				String key = stringBuilder.BuildString(world, x, y, z) + "_"
						+ player.getName();
				Sign sign = (Sign) event.getClickedBlock().getState();

				if (sign.getLine(0).equals("[Class]")) {
					if (sign.getLine(3).equals(ChatColor.GREEN + "[" + "Active"
							+ "]")) {
						for (int i = 0; i < props.numOfClasses; i++) {
							if (sign.getLine(1).equals(props.classes.get(i))) {
								classExists = true;
							}
						}
						if (classExists) {
							if (plugin.signSet.get(key) == null) {
								// The comparison ignores case, so [one-use] also counts.
								if (sign.getLine(2).equalsIgnoreCase(
										"[" + "One-Use" + "]")) {
									plugin.signSet.put(key, true);
								}
								// emptyWholeInventory wins. Otherwise emptyInventory clears only
								// slots 0 to 8.
								if (props.emptyWholeInventory) {
									player.getInventory().clear();
								} else if (!props.emptyWholeInventory
										&& props.emptyInventory) {
									for (int slot = 0; slot < 9; slot++) {
										player.getInventory().clear(slot);
									}
									player.updateInventory();
								}
								if (props.file.getProperty("classes."
										+ sign.getLine(1) + ".items") != null) {
									String items = props.file.getString(
											"classes." + sign.getLine(1)
													+ ".items", null);
									// Entries are comma-separated. "id:count" adds count single
									// items, so "320:5" makes five addItem calls of one item each.
									// A bare "id" adds one item. An id of 0, or an entry that is
									// not all digits, is skipped.
									String[] itemarr = items.split("[,]");
									for (int i = 0; i < itemarr.length; i++) {
										if (itemarr[i].contains(":")) {
											// The -1 limit keeps a trailing empty part, so "320:"
											// yields item[1] = "". That fails the digit check
											// instead of throwing on index 1.
											String[] item = itemarr[i]
													.split("[:]", -1);
											if (item[1].matches("[0-9]+")
													&& item[0]
															.matches("[0-9]+")) {
												// parseInt is evaluated again on each pass. A digit
												// string beyond int range throws
												// NumberFormatException, which this method does not
												// catch.
												for (int count = 1; count <= Integer
														.parseInt(item[1]); count++) {
													player.getInventory()
															.addItem(
																	new ItemStack(
																			Integer.parseInt(item[0]),
																			1));
													player.updateInventory();
												}
											}

										} else if (itemarr[i]
												.matches("[0-9]+")) {
											if (Integer.parseInt(itemarr[i]) != 0) {
												player.getInventory()
														.addItem(
																new ItemStack(
																		Integer.parseInt(itemarr[i]),
																		1));
												player.updateInventory();
											}

										}
									}
								}
								// The armor entry holds four comma-separated ids for helmet,
								// chestplate, leggings and boots. With overwriteArmor each slot is
								// replaced and 0 clears it; a class with no armor entry has all
								// four slots cleared.
								if (props.overwriteArmor) {
									if (props.file.getProperty("classes."
											+ sign.getLine(1) + ".armor") != null) {
										String armor = props.file.getString(
												"classes." + sign.getLine(1)
														+ ".armor", null);
										String[] armorarr = armor.split("[,]");

										// An armor list with fewer than four entries makes one of
										// these index reads throw ArrayIndexOutOfBoundsException.
										if (Integer.parseInt(armorarr[0]) != 0) {
											player.getInventory()
													.setHelmet(
															new ItemStack(
																	Integer.parseInt(armorarr[0]),
																	1));
										} else if (Integer
												.parseInt(armorarr[0]) == 0) {
											player.getInventory().setHelmet(
													null);
										}
										if (Integer.parseInt(armorarr[1]) != 0) {
											player.getInventory()
													.setChestplate(
															new ItemStack(
																	Integer.parseInt(armorarr[1]),
																	1));
										} else if (Integer
												.parseInt(armorarr[1]) == 0) {
											player.getInventory()
													.setChestplate(null);
										}
										if (Integer.parseInt(armorarr[2]) != 0) {
											player.getInventory()
													.setLeggings(
															new ItemStack(
																	Integer.parseInt(armorarr[2]),
																	1));
										} else if (Integer
												.parseInt(armorarr[2]) == 0) {
											player.getInventory().setLeggings(
													null);
										}
										if (Integer.parseInt(armorarr[3]) != 0) {
											player.getInventory()
													.setBoots(
															new ItemStack(
																	Integer.parseInt(armorarr[3]),
																	1));
										} else if (Integer
												.parseInt(armorarr[3]) == 0) {
											player.getInventory().setBoots(null);
										}
									} else {
										player.getInventory().setHelmet(null);
										player.getInventory()
												.setChestplate(null);
										player.getInventory().setLeggings(null);
										player.getInventory().setBoots(null);
									}
								} else {
									if (props.file.getProperty("classes."
											+ sign.getLine(1) + ".armor") != null) {
										String armor = props.file.getString(
												"classes." + sign.getLine(1)
														+ ".armor", null);
										String[] armorarr = armor.split("[,]");
										if (Integer.parseInt(armorarr[0]) != 0
												&& (player.getInventory()
														.getHelmet().getTypeId() == 0)) {
											player.getInventory()
													.setHelmet(
															new ItemStack(
																	Integer.parseInt(armorarr[0]),
																	1));
										}
										if (Integer.parseInt(armorarr[1]) != 0
												&& (player.getInventory()
														.getChestplate()
														.getTypeId() == 0)) {
											player.getInventory()
													.setChestplate(
															new ItemStack(
																	Integer.parseInt(armorarr[1]),
																	1));
										}
										if (Integer.parseInt(armorarr[2]) != 0
												&& (player.getInventory()
														.getLeggings()
														.getTypeId() == 0)) {
											player.getInventory()
													.setLeggings(
															new ItemStack(
																	Integer.parseInt(armorarr[2]),
																	1));
										}
										if (Integer.parseInt(armorarr[3]) != 0
												&& (player.getInventory()
														.getBoots().getTypeId() == 0)) {
											player.getInventory()
													.setBoots(
															new ItemStack(
																	Integer.parseInt(armorarr[3]),
																	1));
										}
									}
								}
							} else {
								// Reached when a one-use record already exists for this player and
								// sign.
								player.sendMessage(ChatColor.BLUE
										+ "[ClassSign] Uh oh, you've already used this sign.");
							}
						} else if (!classExists) {
							sign.setLine(3, ChatColor.RED + "[" + "INACTIVE"
									+ "]");
							player.sendMessage(ChatColor.BLUE
									+ "[ClassSign] Oh dear, that class doesn't exist anymore.");
						}
					}
				}
				// update writes the lines back to the block, and it runs for each left-clicked
				// sign whether or not a line changed.
				sign.update();
				// Cleared because the field is shared, and a stale true would let the next sign
				// pass the class check.
				classExists = false;
			}
		} else if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (event.getClickedBlock().getState() instanceof Sign) {
				Sign sign = (Sign) event.getClickedBlock().getState();
				if (sign.getLine(0).equals("[Class]")
						&& sign.getLine(3).equals(
								ChatColor.GREEN + "[" + "Active" + "]")) {
					if (plugin.permissionHandler != null) { // Using Permissions
						if (plugin.permissionHandler.has(player,
								"classign.Disable")) {
							sign.setLine(3, ChatColor.RED + "[" + "INACTIVE"
									+ "]");
						}
					} else if (plugin.permissionHandler == null) { // Using Ops
						if (player.isOp()) {
							sign.setLine(3, ChatColor.RED + "[" + "INACTIVE"
									+ "]");
						}
					}
				} else if (sign.getLine(0).equals("[Class]")
						&& sign.getLine(3).equals(
								ChatColor.RED + "[" + "INACTIVE" + "]")) {
					for (int i = 0; i < props.numOfClasses; i++) {
						if (sign.getLine(1).equals(props.classes.get(i))) {
							classExists = true;
						}
					}
					if (plugin.permissionHandler != null) { // Using Permissions
						if (plugin.permissionHandler.has(player,
								"classign.Enable")) {
							if (classExists) {
								sign.setLine(3, ChatColor.GREEN + "[" + "Active"
										+ "]");
							}
						}
					} else if (plugin.permissionHandler == null) { // Using Ops
						if (player.isOp()) {
							if (classExists) {
								sign.setLine(3, ChatColor.GREEN + "[" + "Active"
										+ "]");
							}
						}
					}
				}
				sign.update();
				classExists = false;
			}
		}
	}
}
