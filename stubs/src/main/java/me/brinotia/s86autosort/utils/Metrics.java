// Stand-in for the usage-statistics client: sends nothing, prints what it would report.
package me.brinotia.s86autosort.utils;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	private final Plugin plugin;

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public boolean start() {
		System.out.println("Metrics would report " + this.plugin.getDescription().getName() + " v" + this.plugin.getDescription().getVersion());
		return true;
	}
}
