// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration extends ConfigurationSection {
	protected FileConfiguration() {
		super(new LinkedHashMap<String, Object>(), null);
	}

	/**
	 * Accepts null and so clears the defaults; Bukkit rejects null defaults with an exception.
	 */
	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}

	public void save(File file) throws IOException {
		File folder = file.getAbsoluteFile().getParentFile();
		if (folder != null) {
			folder.mkdirs();
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			load(reader);
		}
	}

	public void load(Reader reader) throws IOException, InvalidConfigurationException {
		StringBuilder contents = new StringBuilder();
		char[] buffer = new char[4096];
		for (int read; (read = reader.read(buffer)) != -1;) {
			contents.append(buffer, 0, read);
		}
		loadFromString(contents.toString());
	}

	public abstract String saveToString();

	/** Replaces everything this configuration held with what the text holds. */
	public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
