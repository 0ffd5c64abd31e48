/*
 * Keeps every user's sort settings in a static set mirrored to users.yml in the plugin's data
 * folder. The constructor must run first, since it sets the file and parsed config that load and
 * save use. load fills the set from the file, and save writes the whole set back.
 */
package me.brinotia.s86autosort.config;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import me.brinotia.s86autosort.S86AutoSort;
import me.brinotia.s86autosort.SortUser;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.HumanEntity;

public class SortConfig {

	private static YamlConfiguration uConfig;
	private static File uFile;
	private static Set<SortUser> userList = new HashSet<SortUser>();
	
	public SortConfig(S86AutoSort plugin) {
		uFile = new File(plugin.getDataFolder(), "users.yml");
		if (!uFile.exists())
			try {
				uFile.createNewFile();
			} catch (IOException e) {
				System.err.println("Unable to create file: " + uFile.getName());
				e.printStackTrace();
			}
		uConfig = YamlConfiguration.loadConfiguration(uFile);
	}
	
	public static void addUser(SortUser user) {
		userList.add(user);
	}
	
	/**
	 * Scans the set linearly with a case-insensitive name match; when nothing matches it returns a
	 * nameless user, which callers detect through isValid.
	 */
	public static SortUser getUser(HumanEntity entity) {
		for (SortUser user : getUserList())
			if (user.getName().equalsIgnoreCase(entity.getName()))
				return user;
		return new SortUser(null);
	}
	
	public static Set<SortUser> getUserList() {
		return userList;
	}
	
	public static void load() {
		// Returns with the set unchanged when there is no users section or when it has no keys.
		if (!uConfig.contains("users") || uConfig.getConfigurationSection("users").getKeys(false).isEmpty()) return;
		for (String entry : uConfig.getConfigurationSection("users").getKeys(false)) {
			// Each key under users is a player name; a missing flag reads as false.
			boolean doChest = uConfig.getBoolean("users." + entry + ".doChest", false);
			boolean doInv = uConfig.getBoolean("users." + entry + ".doInv", false);
			userList.add(new SortUser(entry, doChest, doInv));
		}
	}
	
	public static void removeUser(SortUser user) {
		if (userList.contains(user))
			userList.remove(user);
	}
	
	public static void save() {
		for (SortUser user : userList) {
			if (!uConfig.contains("users." + user.getName() + ".doChest"))
				uConfig.createSection("users." + user.getName() + ".doChest");
			if (!uConfig.contains("users." + user.getName() + ".doInv"))
				uConfig.createSection("users." + user.getName() + ".doInv");
			uConfig.set("users." + user.getName() + ".doChest", user.sortChest());
			uConfig.set("users." + user.getName() + ".doInv", user.sortInventory());
		}
		try {
			uConfig.save(uFile);
		} catch (IOException e) {
			System.err.println("Unable to save file: " + uFile.getName());
			e.printStackTrace();
		}
		// Parses the file that was just written again, so the in-memory config reflects what was
		// saved.
		uConfig = YamlConfiguration.loadConfiguration(uFile);
	}
}
