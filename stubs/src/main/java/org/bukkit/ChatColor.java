// Stand-in of the Bukkit API.
package org.bukkit;

public enum ChatColor {
	WHITE('f'), GOLD('6'), RESET('r'), GREEN('a'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + this.code;
	}
}
