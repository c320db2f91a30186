/*
 * Handles the plugin's player commands, picking a branch by the exact label typed: a debug label
 * that writes fifty sample report files, the version and reload command, /report and /reports.
 * Console senders are turned away before any branch runs. /report stores the chosen target in
 * Main.reportTargets before opening the reason menu, because the click listener reads that entry
 * when a reason is picked. /reports makes sure the reports folder exists before opening the report
 * browser.
 */
package me.IxvoZa.CoralReports;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {
	
@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
	if (!(sender instanceof Player)) {
		sender.sendMessage("You need to be a player to perform this command!");
	return true;
	}
	Player player = (Player) sender;
	
	//Debug: writes 50 test reports
	if (label.equalsIgnoreCase("crdebug")) {
		for (int i = 0; i < 50; i++) {
			// The report id is the first 18 characters of a random UUID, which keeps its first
			// three hyphenated groups, as in xxxxxxxx-xxxx-xxxx. The same id is the file name.
			String reportid = UUID.randomUUID().toString().substring(0, 18);
			File file = new File(Main.plugin.getDataFolder() + "/reports/" + reportid + ".yml");
			// The path is new, so this gives an empty configuration to fill in and then save.
			FileConfiguration reportfile = YamlConfiguration.loadConfiguration(file);
			reportfile.set("name", "SamplePlayer");
			reportfile.set("reason", "Other");
			reportfile.set("reporter", "debug");
			Date now = new Date();
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			// The time of report is stored as day-month-year with 24-hour time.
			reportfile.set("tor", format.format(now));
			try{
		    		reportfile.save(file);
		    	}catch(IOException ex){
		    		ex.printStackTrace();
		    	}
		}
		player.sendMessage("Debug complete");
	}
	//version
	if (label.equalsIgnoreCase("cr") || label.equalsIgnoreCase("coralreports")) {
		if (args.length == 0) {
			player.sendMessage("§fThe current §3§LCoralReports §fversion is §3§L1.3");
		}
		// This check is separate from the empty-args check above, so "cr reload" skips the version
		// line. Any other first argument gets no reply.
		if (args.length > 0 && (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl"))) {
			//reload
		if (player.hasPermission("coralreports.reload")) {
			// The three files are reloaded before the reply is built, so the message comes from
			// the freshly read main config.
			FileManager.reloadPunish();
			FileManager.reloadReport();
			FileManager.rlConfig();
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', FileManager.config.getString("reload-message")));
		}else{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', FileManager.config.getString("denied-permission")));
		}
		
		}
	}
	//report
	if (label.equalsIgnoreCase("report")) {
		if (player.hasPermission("coralreports.report")) {
			if (args.length > 0) {
				// A name is in Main.cooldown only while a cooldown started after that player's
				// last report is still running. Its value is the seconds left, which fill {timer}
				// below.
				if (!Main.cooldown.containsKey(player.getName())) {
					Player target =  Bukkit.getPlayer(args[0]);
					if (target != null) {
						if (!FileManager.reportConfig.getBoolean("can-report-themselves")) {
						// Reporting yourself is blocked only when can-report-themselves is false.
						// Otherwise either name is accepted.
						if (player.getName().equals(target.getName()) || player.getName() == target.getName()) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', FileManager.reportConfig.getString("cant-report")));
						}else{
						Main.reportTargets.put(player.getName(), target.getName());
						player.openInventory(InventoryManager.newReportMenu());
						}}else{
						Main.reportTargets.put(player.getName(), target.getName());
						player.openInventory(InventoryManager.newReportMenu());
						}
					}else{
						player.sendMessage("§c(!) Player not found!");
					}
				}else{
					String msg = ChatColor.translateAlternateColorCodes('&', FileManager.reportConfig.getString("cooldown-message")).replace("{timer}", "" + Main.cooldown.get(player.getName()));
					player.sendMessage(msg);
				}
			}else{
				sender.sendMessage("Usage: /report <player>");
			}
		}else{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', FileManager.config.getString("denied-permission")));
		}
	}
	//reports
	if (label.equalsIgnoreCase("reports")) {
		if (player.hasPermission("coralreports.reports")) {
			// In both branches the reports directory exists by the time the browser is opened.
			File dir = new File(Main.plugin.getDataFolder() + "/reports");
			if (dir.exists()) {
				player.openInventory(InventoryManager.reported());
			}else{
				dir.mkdirs();
				player.openInventory(InventoryManager.reported());
			}
		}else{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', FileManager.config.getString("denied-permission")));
		}
	}
	// Returning true on every path keeps Bukkit from printing the command's usage text.
	return true;
	}

}
