/*
 * Sorts inventories when a player opens one. If the player's settings allow it, the player's own
 * inventory, an opened chest, or both are emptied into a merged item tally and refilled in
 * ascending material id order. getItemList does the emptying and merging, maxMat (computed once at
 * registration) bounds the id scan, and onOpen rebuilds the stacks.
 */
package me.brinotia.s86autosort.events;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.brinotia.s86autosort.S86AutoSort;
import me.brinotia.s86autosort.SortUser;
import me.brinotia.s86autosort.config.SortConfig;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class SortListener implements Listener {

	/**
	 * Highest material id on the server, which is the upper bound of the refill scan.
	 */
	private int maxMat;
	
	public SortListener(S86AutoSort plugin) {
		this.maxMat = this.getMaxMat();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	// Collects and removes all items, merging similar stacks; the hotbar (slots 0-8) of a player inventory is left alone
	private Map<ItemStack, Integer> getItemList(Inventory inv) {
		Map<ItemStack, Integer> items = new HashMap<ItemStack, Integer>();
		for (int slot = 0; slot < inv.getSize(); slot++) {
			ItemStack item = inv.getItem(slot);
			if ((item != null) && (item.getType() != Material.AIR) && ((inv.getType() != InventoryType.PLAYER) || (slot > 8))) {
				boolean inStack = false;
				if (!items.isEmpty())
					for (ItemStack stack : items.keySet()) {
						// The first similar key absorbs the amount, and inStack stops later
						// matches from counting it a second time.
						if ((item.isSimilar(stack)) && !inStack)
							{ items.put(stack, (items.get(stack) + item.getAmount())); inStack = true; }
					}
				else { items.put(item, item.getAmount()); inStack = true; }
				if (!inStack) items.put(item, item.getAmount());
				inv.clear(slot);
			}
		}
		return items;
	}
	
	private int getMaxMat() {
		int i = 0;
		for (Material mat : Material.values()) {
			if (mat.getId() > i)
				i = mat.getId();
		}
		return i;
	}
	
	@EventHandler
	public void onOpen(InventoryOpenEvent event) {
		SortUser user = SortConfig.getUser(event.getPlayer());
		if (!user.isValid()) return;
		Set<Inventory> invs = new HashSet<Inventory>();
		if (user.sortInventory())
			invs.add(user.getPlayer().getInventory());
		if ((event.getInventory().getType() == InventoryType.CHEST) && (user.sortChest()))
			invs.add(event.getInventory());
		if (invs.isEmpty()) return;
		for (Inventory inv : invs) {
			Map<ItemStack, Integer> iList = this.getItemList(inv);
			// Scanning ids from 0 to maxMat places lower ids first; for example, stacks of id 1 go
			// in before any of id 4.
			for (int i = 0; i <= this.maxMat; i++)
				for (ItemStack item : iList.keySet()) {
					if ((item.getTypeId() == i) && (iList.get(item) > 0))
						while (iList.get(item) > 0) {
							int amt = iList.get(item);
							// Amounts above the stack limit are split: 100 of an item with a limit
							// of 64 becomes a stack of 64, then a stack of 36.
							if (amt > item.getMaxStackSize())
								amt = item.getMaxStackSize();
							ItemStack newStack = new ItemStack(item);
							newStack.setAmount(amt);
							int j = inv.firstEmpty();
							// Player inventories are refilled starting at slot 9, which skips the
							// hotbar that getItemList left in place.
							if (inv instanceof PlayerInventory)
								for (j = 9; (j < inv.getSize()) && ((inv.getItem(j) != null) && (inv.getItem(j).getType() != Material.AIR)); j = j + 1);
							inv.setItem(j, newStack);
							iList.put(item, (iList.get(item) - amt));
						}
				}
		}
	}
}
