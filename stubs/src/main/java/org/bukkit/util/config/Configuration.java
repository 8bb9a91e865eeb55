/*
 * Keeps the YAML tree as nested maps whose dotted paths walk one map per key: load replaces the
 * whole tree from the file, setProperty creates any missing or non-map levels on the way, getters
 * fall back to their default when the path ends early, and save writes the tree back.
 */
package org.bukkit.util.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in of the server's YAML configuration file, read and written with SnakeYAML. */
public class Configuration {
	private final File file;
	private Map<String, Object> root = new LinkedHashMap<String, Object>();

	public Configuration(File file) {
		this.file = file;
	}

	private static Yaml yaml() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options);
	}

	/** Reads the file; a missing file leaves the configuration empty. */
	public void load() {
		try (FileReader reader = new FileReader(file)) {
			Map<String, Object> data = yaml().load(reader);
			root = data == null ? new LinkedHashMap<String, Object>() : data;
		} catch (FileNotFoundException e) {
			root = new LinkedHashMap<String, Object>();
		} catch (IOException e) {
			System.err.println("Unable to read " + file + ": " + e.getMessage());
		}
	}

	public void save() {
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file)) {
			yaml().dump(root, writer);
		} catch (IOException e) {
			System.err.println("Unable to write " + file + ": " + e.getMessage());
		}
	}

	/** The value at a dotted path such as "classes.Knight.items", or null. */
	public Object getProperty(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	public void setProperty(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) {
				node.put(keys[i], new LinkedHashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(keys[i]);
		}
		node.put(keys[keys.length - 1], value);
	}

	public void removeProperty(String path) {
		int dot = path.lastIndexOf('.');
		Object parent = dot < 0 ? root : getProperty(path.substring(0, dot));
		if (parent instanceof Map) {
			((Map<?, ?>) parent).remove(path.substring(dot + 1));
		}
	}

	public String getString(String path, String def) {
		Object value = getProperty(path);
		return value == null ? def : value.toString();
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = getProperty(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	/** The child keys of the node at that path; null where no section stands there, as on the server. */
	public List<String> getKeys(String path) {
		Object node = getProperty(path);
		if (!(node instanceof Map)) {
			return null;
		}
		List<String> keys = new ArrayList<String>();
		for (Object key : ((Map<?, ?>) node).keySet()) {
			keys.add(key.toString());
		}
		return keys;
	}
}
