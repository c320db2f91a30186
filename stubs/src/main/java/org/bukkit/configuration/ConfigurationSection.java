// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Values under dotted paths, such as group.hacking.types.fly.name; a missing path is read from the defaults. */
public class ConfigurationSection {
	protected final Map<String, Object> values;
	protected ConfigurationSection defaults;

	protected ConfigurationSection(Map<String, Object> values, ConfigurationSection defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	private Object find(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public Object get(String path) {
		Object value = find(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : String.valueOf(value);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public boolean isSet(String path) {
		return find(path) != null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = values;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = map.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				map.put(keys[i], child);
			}
			map = (Map<String, Object>) child;
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		// When the path holds no section, this stub returns the defaults' section and writes
		// nothing, whereas Bukkit creates an empty section at that path.
		Object value = find(path);
		ConfigurationSection sectionDefaults = defaults == null ? null : defaults.getConfigurationSection(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value, sectionDefaults)
				: sectionDefaults;
	}

	@SuppressWarnings("unchecked")
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof Map) {
				ConfigurationSection child = new ConfigurationSection((Map<String, Object>) entry.getValue(), null);
				for (String childKey : child.getKeys(true)) {
					keys.add(entry.getKey() + "." + childKey);
				}
			}
		}
		return keys;
	}
}
