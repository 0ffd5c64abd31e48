/*
 * Drives the plug-in through StandInServer: each test loads it into its own temporary plugins
 * folder, joins players with or without s86autosort.enable, sends /sort commands and opens chests,
 * then checks the printed output and users.yml.
 */
package me.brinotia.s86autosort;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import me.brinotia.s86autosort.config.SortConfig;

import org.bukkit.Material;
import org.bukkit.inventory.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

// SortConfig's user set is static and outlives each test, so each test has players of its own.
public class S86AutoSortTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server = new StandInServer(new PrintStream(out, true));

	/**
	 * Returns everything printed since the last call and empties the buffer, so each assertion
	 * sees only the latest action's output.
	 */
	private String said() {
		String tmp = out.toString();
		out.reset();
		return tmp;
	}

	private static ItemStack stack(Material type, int amount) {
		return new ItemStack(type, amount);
	}

	private File users() {
		// load puts the data folder under the name from plugin.yml, so this path assumes that name
		// is S86AutoSort.
		return new File(plugins.getRoot(), "S86AutoSort/users.yml");
	}

	private String saved() throws IOException {
		return new String(Files.readAllBytes(users().toPath()), "UTF-8");
	}

	@Test
	public void settingsAreReadOnEnableAndSavedOnChange() throws Exception {
		users().getParentFile().mkdirs();
		// Written before load so onEnable picks up Kim's settings: chest sorting on, inventory
		// sorting off.
		Files.write(users().toPath(), "users:\n  Kim:\n    doChest: true\n    doInv: false\n".getBytes("UTF-8"));
		server.load(plugins.getRoot());
		server.join("Kim", "s86autosort.enable");
		server.open("Kim", stack(DIRT, 1), stack(STONE, 1));
		// Only the chest is sorted, and STONE ends up ahead of DIRT.
		assertTrue(said().endsWith("chest 0: STONE x1\nchest 1: DIRT x1\n"));
		server.command("Kim", "sort", "inv");
		assertTrue(saved().contains("Kim:\n    doChest: true\n    doInv: true\n"));
	}

	@Test
	public void sortCommandTogglesAndRefuses() throws Exception {
		server.load(plugins.getRoot());
		server.join("Lee", "s86autosort.enable");
		server.join("Max");
		// Groups of four: the argument, the expected colour code and word, then the doChest and
		// doInv that should be saved; the first 'chest' turns chest sorting on (§a), the next one
		// turns it off (§c).
		String[] steps = { "chest", "aChest", "true", "false", "chest", "cChest", "false", "false",
				"inv", "aInventory", "false", "true", "inventory", "cInventory", "false", "false" };
		for (int i = 0; i < steps.length; i += 4) {
			server.command("Lee", "sort", steps[i]);
			// 'turned o' matches both 'on' and 'off'.
			assertTrue(said().contains("\nLee: §" + steps[i + 1] + " sorting has been turned o"));
			assertTrue(saved().contains("Lee:\n    doChest: " + steps[i + 2] + "\n    doInv: " + steps[i + 3] + "\n"));
		}
		server.command("Lee", "sort");
		assertEquals("Lee: ---[§f§6S86 AutoSort§r v1.0 by devuser]------------------\nLee: §eUsage: /sort <chest|inventory>.\n"
				+ "Lee: -----------------------------------------------------\n", said());
		server.command("Lee", "sort", "up");
		assertTrue(said().contains("Lee: §cUnknown command 'up'.\n"));
		server.command("Max", "sort", "chest");
		assertTrue(said().contains("Max: §cYou don't have permission to use this command.\n"));
		assertFalse(saved().contains("Max"));
		server.command("console", "sort", "chest");
		// The console gets no name prefix and passes every permission check, so only the player
		// check stops it.
		assertTrue(said().contains("\n§cSorting is currently restricted to players only.\n"));
	}

	@Test
	public void openingAChestSortsWhatIsTurnedOn() throws Exception {
		server.load(plugins.getRoot());
		server.join("Ned", "s86autosort.enable");
		server.command("Ned", "sort", "chest");
		server.command("Ned", "sort", "inv");
		Inventory inv = server.getPlayer("Ned").getInventory();
		inv.setItem(0, stack(ENDER_PEARL, 3));
		inv.setItem(4, stack(STONE, 1));
		inv.setItem(12, stack(DIRT, 62));
		inv.setItem(20, stack(STONE, 2));
		inv.setItem(35, stack(DIRT, 5));
		said();
		server.open("Ned", stack(DIRT, 40), stack(ENDER_PEARL, 10), stack(STONE, 1), stack(DIRT, 30), stack(ENDER_PEARL, 9));
		// In the chest, 40+30 dirt becomes 64 and 6, and 10+9 pearls become 16 and 3. The
		// inventory keeps slots 0 and 4, and from slot 9 it holds stone 2, then 62+5 dirt as 64
		// and 3.
		assertEquals("chest 0: STONE x1\nchest 1: DIRT x64\nchest 2: DIRT x6\nchest 3: ENDER_PEARL x16\nchest 4: ENDER_PEARL x3\n"
				+ "Ned 0: ENDER_PEARL x3\nNed 4: STONE x1\nNed 9: STONE x2\nNed 10: DIRT x64\nNed 11: DIRT x3\n", said());
		server.join("Oli", "s86autosort.enable");
		server.command("Oli", "sort", "chest");
		server.command("Oli", "sort", "chest");
		SortConfig.addUser(new SortUser("Pat", true, true));
		server.join("Pat");
		for (String name : new String[] { "Oli", "Pat" }) {
			said();
			server.open(name, stack(DIRT, 1), stack(STONE, 1));
			// Neither is sorted: Oli toggled chest sorting twice, so it is back off, and Pat has
			// both flags on but no permission.
			assertEquals("chest 0: DIRT x1\nchest 1: STONE x1\n", said());
		}
	}
}
