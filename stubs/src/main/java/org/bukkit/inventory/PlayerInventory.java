package org.bukkit.inventory;

import java.util.Arrays;

/**
 * Stand-in of a player's inventory: 36 slots, 0 to 8 the hotbar, and the armour slots helmet,
 * chestplate, leggings and boots; id 0 is an empty slot.
 */
public class PlayerInventory {
	private final int[] ids = new int[36];
	private final int[] amounts = new int[36];
	private final int[] armor = new int[4];

	/** Stacks onto stacks of the same id, at most 64 each, then fills the first empty slots. */
	public void addItem(ItemStack item) {
		int left = item.getAmount();
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < ids.length && left > 0; i++) {
				if (pass == 0 ? ids[i] == item.getTypeId() : ids[i] == 0) {
					int moved = Math.min(left, 64 - amounts[i]);
					ids[i] = item.getTypeId();
					amounts[i] += moved;
					left -= moved;
				}
			}
		}
	}

	public void clear() {
		Arrays.fill(ids, 0);
		Arrays.fill(amounts, 0);
	}

	public void clear(int index) {
		ids[index] = 0;
		amounts[index] = 0;
	}

	public ItemStack getHelmet() {
		return new ItemStack(armor[0], 1);
	}

	public ItemStack getChestplate() {
		return new ItemStack(armor[1], 1);
	}

	public ItemStack getLeggings() {
		return new ItemStack(armor[2], 1);
	}

	public ItemStack getBoots() {
		return new ItemStack(armor[3], 1);
	}

	public void setHelmet(ItemStack item) {
		armor[0] = item == null ? 0 : item.getTypeId();
	}

	public void setChestplate(ItemStack item) {
		armor[1] = item == null ? 0 : item.getTypeId();
	}

	public void setLeggings(ItemStack item) {
		armor[2] = item == null ? 0 : item.getTypeId();
	}

	public void setBoots(ItemStack item) {
		armor[3] = item == null ? 0 : item.getTypeId();
	}

	/** "items: 267x1 320x5 armor: 306 307 308 309": filled slots in order, then the armour. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("items:");
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] != 0) {
				text.append(" ").append(ids[i]).append("x").append(amounts[i]);
			}
		}
		text.append(" armor:");
		for (int id : armor) {
			text.append(" ").append(id);
		}
		return text.toString();
	}
}
