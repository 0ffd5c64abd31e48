/*
 * Sets the plugin up on enable: it makes sure the data folder exists, loads stored user settings,
 * registers the inventory listener and starts metrics. Every command reply is framed by a header
 * line.
 */
package me.brinotia.s86autosort;

import java.io.IOException;

import me.brinotia.s86autosort.command.SortCommand;
import me.brinotia.s86autosort.config.SortConfig;
import me.brinotia.s86autosort.events.SortListener;
import me.brinotia.s86autosort.utils.Metrics;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class S86AutoSort extends JavaPlugin {

	@Override
	public void onDisable() {
	}
	
	@Override
	public void onEnable() {
		if (!this.getDataFolder().exists())
			this.getDataFolder().mkdirs();
		// The constructor sets the static file and config that load() reads, so it must run before
		// load().
		new SortConfig(this);
		SortConfig.load();
		new SortListener(this);
		try {
			new Metrics(this).start();
		} catch (IOException e) {
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		sender.sendMessage(this.createHeader(sender));
		if (command.getName().equalsIgnoreCase("sort"))
			new SortCommand(this, sender, args);
		return true;
	}
	
	private String createHeader(CommandSender sender) {
		String header = "---[" + ChatColor.WHITE;
		if ((sender instanceof Player))
			header += ChatColor.GOLD;
		header += "S86 AutoSort" + ChatColor.RESET + " v" + this.getDescription().getVersion() + " by devuser]";
		// Pads with dashes until the string reaches 57 characters, colour codes included; an
		// overlong header gets no padding.
		int length = 57 - header.length();
		for (int i = 0; i < length; i++)
			header = header + "-";
		return header;
	}
}
