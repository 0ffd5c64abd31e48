/*
 * Handles /sort for a player with the enable permission. It finds or creates that player's
 * settings, toggles chest or inventory sorting by the first argument, and reports the new state.
 * Settings are written to disk once at the end, and only when something changed.
 */
package me.brinotia.s86autosort.command;

import me.brinotia.s86autosort.S86AutoSort;
import me.brinotia.s86autosort.SortUser;
import me.brinotia.s86autosort.config.SortConfig;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SortCommand {

	public SortCommand(S86AutoSort plugin, CommandSender sender, String[] args) {
		boolean save = false;
		if ((sender instanceof Player)) {
			if (sender.hasPermission("s86autosort.enable")) {
				SortUser user = SortConfig.getUser((Player) sender);
				// The sender is online and holds the permission, so an invalid result means there
				// was no stored entry; a fresh user with both toggles off is registered and must
				// be saved.
				if (!user.isValid()) {
					user = new SortUser(sender.getName());
					SortConfig.addUser(user);
					save = true;
				}
				if (args.length > 0) {
					if (args[0].equalsIgnoreCase("chest")) {
						user.setChest(!user.sortChest());
						if (user.sortChest())
							sender.sendMessage(ChatColor.GREEN + "Chest sorting has been turned on.");
						else
							sender.sendMessage(ChatColor.RED + "Chest sorting has been turned off.");
						save = true;
					} else if (args[0].equalsIgnoreCase("inv") || args[0].equalsIgnoreCase("inventory")) {
						user.setInventory(!user.sortInventory());
						if (user.sortInventory())
							sender.sendMessage(ChatColor.GREEN + "Inventory sorting has been turned on.");
						else
							sender.sendMessage(ChatColor.RED + "Inventory sorting has been turned off.");
						save = true;
					} else
						sender.sendMessage(ChatColor.RED + "Unknown command '" + args[0] + "'.");
				} else
					sender.sendMessage(ChatColor.YELLOW + "Usage: /sort <chest|inventory>.");
			} else
				sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
		} else
			sender.sendMessage(ChatColor.RED + "Sorting is currently restricted to players only.");
		// This closing rule is printed for every outcome, matching the header sent before this
		// constructor runs.
		sender.sendMessage("-----------------------------------------------------");
		if (save) SortConfig.save();
	}
}
