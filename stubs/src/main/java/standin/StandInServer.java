// Stand-in of the server that loads the plug-in: plays players' actions read from standard input.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {

	private final PrintStream out;
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private JavaPlugin plugin;

	public StandInServer(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out);
		server.load(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			if (!line.trim().isEmpty())
				try {
					server.run(line.trim().split("\\s+"));
				} catch (Exception e) {
					System.out.println("Cannot play '" + line + "': " + e);
				}
		server.plugin.onDisable();
	}

	public void load(File pluginsFolder) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(StandInServer.class.getResourceAsStream("/plugin.yml"));
		this.plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		this.plugin.init(this, description, new File(pluginsFolder, description.getName()));
		Bukkit.setServer(this);
		this.plugin.onEnable();
	}

	private void run(String[] words) throws Exception {
		if (words[0].equals("join"))
			this.join(words[1], Arrays.copyOfRange(words, 2, words.length));
		else if (words[1].startsWith("/"))
			this.command(words[0], words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		else if (words[1].equals("give")) {
			Inventory inv = this.player(words[0]).getInventory();
			inv.setItem(inv.firstEmpty(), stack(words[2], words[3]));
		} else if (words[1].equals("open")) {
			ItemStack[] items = new ItemStack[(words.length - 1) / 2];
			for (int i = 0; i < items.length; i++)
				items[i] = stack(words[2 * i + 2], words[2 * i + 3]);
			this.open(words[0], items);
		} else
			throw new IllegalArgumentException("unknown action " + words[1]);
	}

	private static ItemStack stack(String material, String amount) {
		return new ItemStack(Material.valueOf(material.toUpperCase()), Integer.parseInt(amount));
	}

	private Player player(String name) {
		if (this.getPlayer(name) == null)
			throw new IllegalArgumentException("unknown player " + name);
		return this.getPlayer(name);
	}

	/**
	 * Matches the whole name only, ignoring case; Bukkit's getPlayer also falls back to a player
	 * whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		return this.players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored and nothing is checked, whereas Bukkit ties the listener to
	 * the plug-in and refuses one that is not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		this.listeners.add(listener);
	}

	public void join(String name, String... permissions) {
		this.players.put(name.toLowerCase(), new Person(name, Arrays.asList(permissions)));
	}

	public void command(String name, String label, String... args) {
		CommandSender sender = name.equals("console") ? new Sender(name, null) : this.player(name);
		// onCommand's result is dropped, whereas Bukkit sends the command's usage text when it
		// returns false.
		if (this.plugin.getDescription().getCommands().containsKey(label))
			this.plugin.onCommand(sender, new Command(label) {}, label, args);
		else
			this.out.println("Unknown command /" + label);
	}

	public void open(String name, ItemStack... items) throws Exception {
		Player player = this.player(name);
		Inventory chest = new Inv(Arrays.copyOf(items, 27));
		InventoryOpenEvent event = new InventoryOpenEvent(player, chest);
		// Every @EventHandler method whose first parameter accepts the event runs, in
		// getDeclaredMethods order, whereas Bukkit orders handlers by priority.
		for (Listener listener : this.listeners)
			for (Method method : listener.getClass().getDeclaredMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.setAccessible(true);
					method.invoke(listener, event);
				}
		this.print("chest", chest);
		this.print(name, player.getInventory());
	}

	private void print(String title, Inventory inv) {
		for (int slot = 0; slot < inv.getSize(); slot++)
			if (inv.getItem(slot) != null)
				this.out.println(title + " " + slot + ": " + inv.getItem(slot).getType() + " x" + inv.getItem(slot).getAmount());
	}

	private class Sender implements CommandSender {
		final String name;
		final List<String> permissions;

		Sender(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public void sendMessage(String message) {
			out.println((this.permissions == null) ? message : this.name + ": " + message);
		}

		public boolean hasPermission(String permission) {
			return (this.permissions == null) || this.permissions.contains(permission);
		}

		public String getName() {
			return this.name;
		}
	}

	private class Person extends Sender implements Player {
		final PlayerInventory inventory = new PlayerInv();

		Person(String name, List<String> permissions) {
			super(name, permissions);
		}

		public PlayerInventory getInventory() {
			return this.inventory;
		}
	}

	private static class Inv implements Inventory {
		final ItemStack[] items;

		Inv(ItemStack[] items) {
			this.items = items;
		}

		public int getSize() {
			return this.items.length;
		}

		public ItemStack getItem(int slot) {
			return this.items[slot];
		}

		public void setItem(int slot, ItemStack item) {
			this.items[slot] = item;
		}

		public void clear(int slot) {
			this.items[slot] = null;
		}

		public int firstEmpty() {
			return Arrays.asList(this.items).indexOf(null);
		}

		public InventoryType getType() {
			return (this instanceof PlayerInventory) ? InventoryType.PLAYER : InventoryType.CHEST;
		}
	}

	private static class PlayerInv extends Inv implements PlayerInventory {
		PlayerInv() {
			super(new ItemStack[36]);
		}
	}
}
