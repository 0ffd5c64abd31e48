/*
 * Holds one player's name and two sorting toggles, both off by default, and looks the name up as
 * an online player on each call.
 */
package me.brinotia.s86autosort;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SortUser {

	private boolean doChest = false, doInv = false;
	private String name;

	public SortUser(String name) {
		this.name = name;
	}
	
	public SortUser(String name, boolean doChest, boolean doInv) {
		this.name = name;
		this.doChest = doChest;
		this.doInv = doInv;
	}
	
	public String getName() {
		return this.name;
	}
	
	public Player getPlayer() {
		return Bukkit.getPlayer(this.name);
	}
	
	/**
	 * A user counts only with a name whose player is online and holds the enable permission; the
	 * nameless result of a failed lookup fails here.
	 */
	public boolean isValid() {
		if ((this.name != null) && (this.getPlayer() != null) && (this.getPlayer().hasPermission("s86autosort.enable")))
			return true;
		else
			return false;
	}
	
	public void setChest(boolean enable) {
		this.doChest = enable;
	}
	
	public void setInventory(boolean enable) {
		this.doInv = enable;
	}
	
	public boolean sortChest() {
		return this.doChest;
	}
	
	public boolean sortInventory() {
		return this.doInv;
	}
}
