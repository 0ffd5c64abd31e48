// Stand-in of the Bukkit API: YAML read and written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class YamlConfiguration {

	private Map<String, Object> root = new LinkedHashMap<String, Object>();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (InputStream in = new FileInputStream(file)) {
			// A file that is not valid YAML makes this throw, unlike Bukkit, which logs the error
			// and returns an empty configuration.
			Object data = new Yaml().load(in);
			if (data instanceof Map)
				config.root = strings((Map<?, ?>) data);
		} catch (IOException e) {
		}
		return config;
	}

	// A key of digits loads as a number; paths hold it as a string.
	private static Map<String, Object> strings(Map<?, ?> map) {
		Map<String, Object> tmp = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : map.entrySet())
			tmp.put(String.valueOf(e.getKey()), (e.getValue() instanceof Map) ? strings((Map<?, ?>) e.getValue()) : e.getValue());
		return tmp;
	}

	private Object get(String path) {
		Object node = this.root;
		for (String key : path.split("\\."))
			node = (node instanceof Map) ? ((Map<?, ?>) node).get(key) : null;
		return node;
	}

	public boolean contains(String path) {
		return this.get(path) != null;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object node = this.get(path);
		// deep is ignored and only direct child keys come back, whereas Bukkit also lists nested
		// paths when deep is true.
		return (node instanceof Map) ? deep -> new LinkedHashSet<String>(((Map<String, Object>) node).keySet()) : null;
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = this.get(path);
		return (value instanceof Boolean) ? (Boolean) value : def;
	}

	public ConfigurationSection createSection(String path) {
		this.set(path, new LinkedHashMap<String, Object>());
		return this.getConfigurationSection(path);
	}

	public void set(String path, Object value) {
		Map<String, Object> node = this.root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; node = (Map<String, Object>) node.get(keys[i++]))
			if (!(node.get(keys[i]) instanceof Map))
				node.put(keys[i], new LinkedHashMap<String, Object>());
		node.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.write(file.toPath(), new Yaml(options).dump(this.root).getBytes("UTF-8"));
	}
}
