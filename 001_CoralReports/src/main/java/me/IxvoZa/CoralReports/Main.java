/*
 * Plugin entry point: on enable it stores itself in the static plugin field, registers the click
 * listener and four command names, then prepares the config files through FileManager.
 */
package me.IxvoZa.CoralReports;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	/**
	 * Static maps that live for the whole plugin; this class only creates them.
	 */
	public static HashMap<String, String> reportTargets = new HashMap<String, String>();
	public static HashMap<String, Integer> cooldown = new HashMap<String, Integer>();
	public static Plugin plugin;
	
	public void onEnable()
	{
		// This must be set first, because InventoryManager finds the reports directory through
		// Main.plugin.
		plugin = this;
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new InventoryClickListener(), this);
		getCommand("report").setExecutor(new CommandManager());
		getCommand("reports").setExecutor(new CommandManager());
		getCommand("cr").setExecutor(new CommandManager());
		getCommand("coralreports").setExecutor(new CommandManager());
		// The saves run before the reloads, and the report and punish configs must be loaded
		// before any menu is built.
		FileManager.saveReport();
		FileManager.saveCConfig();
		FileManager.savePunish();
		FileManager.reloadPunish();
		FileManager.reloadReport();
		FileManager.rlConfig();
	}
}
