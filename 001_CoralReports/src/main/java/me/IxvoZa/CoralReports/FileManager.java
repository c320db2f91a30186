/*
 * Holds three YAML configurations (report, main and punish) as static state that other classes
 * read. Each file and its parsed configuration are loaded in static initializers when the class is
 * first used, so Main.plugin must already be set by then. The save methods copy the bundled
 * resource of the same name into the data folder without overwriting. The reload methods reparse
 * the file from disk and attach the bundled resource as defaults, so missing keys still resolve.
 */
package me.IxvoZa.CoralReports;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	public static File reportConfigFile = new File(Main.plugin.getDataFolder() + "/report-config.yml");
	/**
	 * Loading a file that does not exist yet yields an empty configuration rather than failing, so
	 * lookups return null until a reload runs after the save methods have copied the defaults.
	 */
	public static FileConfiguration reportConfig = YamlConfiguration.loadConfiguration(reportConfigFile);

	public static void saveReport() {
		if (reportConfig == null) {
			reportConfigFile = new File(Main.plugin.getDataFolder(), "report-config.yml");
		}
		if (!(reportConfigFile.exists())) {
			// saveResource with replace set to false leaves an existing file untouched, so edits
			// on disk survive a save call.
			Main.plugin.saveResource("report-config.yml", false);
			return;
		}
		if (reportConfigFile.exists()) {
			Main.plugin.saveResource("report-config.yml", false);
			return;
		}
	}

	public static void reloadReport() {
		if (reportConfigFile == null) {
			reportConfigFile = new File(Main.plugin.getDataFolder(), "report-config.yml");
		}
		reportConfig = YamlConfiguration.loadConfiguration(reportConfigFile);

		Reader defConfigStream = null;
		try {
			// The bundled copy is read as UTF-8 and becomes the defaults layer, so keys absent
			// from the file on disk fall back to the shipped values.
			defConfigStream = new InputStreamReader(Main.plugin.getResource("report-config.yml"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (defConfigStream != null) {
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			reportConfig.setDefaults(defConfig);
		}
	}

	public static File configFile = new File(Main.plugin.getDataFolder() + "/config.yml");
	public static FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);

	public static void saveCConfig() {
		if (config == null) {
			configFile = new File(Main.plugin.getDataFolder(), "config.yml");
		}
		if (!(configFile.exists())) {
			Main.plugin.saveResource("config.yml", false);
			return;
		}
		if (configFile.exists()) {
			Main.plugin.saveResource("config.yml", false);
			return;
		}
	}

	public static void rlConfig() {
		if (configFile == null) {
			configFile = new File(Main.plugin.getDataFolder(), "config.yml");
		}
		config = YamlConfiguration.loadConfiguration(configFile);

		Reader defConfigStream = null;
		try {
			defConfigStream = new InputStreamReader(Main.plugin.getResource("config.yml"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (defConfigStream != null) {
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			config.setDefaults(defConfig);
		}
	}

	public static File punishConfigFile = new File(Main.plugin.getDataFolder() + "/punish-config.yml");
	public static FileConfiguration punishConfig = YamlConfiguration.loadConfiguration(punishConfigFile);

	public static void savePunish() {
		if (punishConfig == null) {
			punishConfigFile = new File(Main.plugin.getDataFolder(), "punish-config.yml");
		}
		if (!(punishConfigFile.exists())) {
			Main.plugin.saveResource("punish-config.yml", false);
			return;
		}
		if (punishConfigFile.exists()) {
			Main.plugin.saveResource("punish-config.yml", false);
			return;
		}
	}

	public static void reloadPunish() {
		if (punishConfigFile == null) {
			punishConfigFile = new File(Main.plugin.getDataFolder(), "punish-config.yml");
		}
		// Replacing the static field means callers must read FileManager.punishConfig again rather
		// than keep an earlier reference.
		punishConfig = YamlConfiguration.loadConfiguration(punishConfigFile);

		Reader defConfigStream = null;
		try {
			defConfigStream = new InputStreamReader(Main.plugin.getResource("punish-config.yml"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (defConfigStream != null) {
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			punishConfig.setDefaults(defConfig);
		}
	}
}
