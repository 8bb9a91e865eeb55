package org.bukkit.inventory;

/** Stand-in of a stack of items: an item id and an amount. */
public class ItemStack {
	private final int typeId;
	private final int amount;

	public ItemStack(int typeId, int amount) {
		this.typeId = typeId;
		this.amount = amount;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getAmount() {
		return amount;
	}
}
