/*
 * Starts the plugin: stores this instance statically, registers the click listener and five
 * commands, saves three config files and reloads them 10 ticks later.
 */
package me.IxvoZa.CoralReports;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin
{
	
	public static HashMap<String, String> reportTargets = new HashMap<String, String>();
    public static HashMap<String, Integer> cooldown = new HashMap<String, Integer>();
    public static Plugin plugin;
    
	public void onEnable() {
	    // plugin is set first because InventoryManager builds its report paths from Main.plugin's
	    // data folder.
	    plugin = this;
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new InventoryClickListener(), this);
		// All five commands use the CommandManager class, each through its own instance.
		this.getCommand("report").setExecutor(new CommandManager());
		this.getCommand("reports").setExecutor(new CommandManager());
		this.getCommand("cr").setExecutor(new CommandManager());
		this.getCommand("coralreports").setExecutor(new CommandManager());
		this.getCommand("crdebug").setExecutor(new CommandManager());
		FileManager.saveReport();
		FileManager.saveCConfig();
		FileManager.savePunish();
		// Ten ticks is half a second at 20 ticks per second, so the reload runs after the saves
		// above have completed.
		new BukkitRunnable()
	    {
			 public void run() {
		         FileManager.reloadPunish();
		         FileManager.reloadReport();
		         FileManager.rlConfig();
			 }
		}.runTaskLater(this, 10L);
    }
}
