// Stand-in of the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

	private final Material type;
	private int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount);
	}

	public Material getType() {
		return this.type;
	}

	public int getTypeId() {
		return this.type.getId();
	}

	public int getAmount() {
		return this.amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getMaxStackSize() {
		return this.type.getMaxStackSize();
	}

	/**
	 * Compares type only; Bukkit also compares durability and item meta.
	 */
	public boolean isSimilar(ItemStack stack) {
		return (stack != null) && (stack.type == this.type);
	}
}
