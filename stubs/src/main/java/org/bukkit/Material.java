// Stand-in of the Bukkit API.
package org.bukkit;

public enum Material {
	AIR(0, 0), STONE(1, 64), DIRT(3, 64), COBBLESTONE(4, 64), WOOD(5, 64), SAND(12, 64), LOG(17, 64), GLASS(20, 64),
	COAL(263, 64), DIAMOND(264, 64), IRON_SWORD(267, 1), STICK(280, 64), BREAD(297, 64), SNOW_BALL(332, 16), EGG(344, 16), ENDER_PEARL(368, 16);

	private final int id, maxStack;

	Material(int id, int maxStack) {
		this.id = id;
		this.maxStack = maxStack;
	}

	public int getId() {
		return this.id;
	}

	public int getMaxStackSize() {
		return this.maxStack;
	}
}
