/*
 * Reacts to clicks in the plugin's menus and tells them apart only by text in the inventory title.
 * The punish menu runs a command read from an item's lore. The reason and report-group menus
 * finish a report, and the reports browser pages through reports, teleports, opens a punish menu
 * or deletes report files. Every handler gets every click and returns early for other slot types
 * and empty slots. Finishing a report reads the target that /report put in Main.reportTargets,
 * writes a YAML file under reports, notifies staff, drops that entry, and starts a cooldown in
 * Main.cooldown that two scheduled tasks count down and clear.
 */
package me.IxvoZa.CoralReports;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.scheduler.BukkitRunnable;

public class InventoryClickListener implements Listener{
	
	@EventHandler
	public void punishClick(InventoryClickEvent event) {
		// Only container slots are handled. Clicks on other slot types, such as outside the
		// window, are ignored.
		if (event.getSlotType() != SlotType.CONTAINER) {
			return;
		}
		if (event.getCurrentItem() == null) {
			return;
		}
		if (event.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		String invname = event.getInventory().getTitle();
		if (invname.contains("§c§LPunish:")) {
			event.setCancelled(true);
			// The first lore line holds the command. For example, "Command: /ban Steve" loses
			// every slash, then "Command:", leaving " ban Steve". The substring below drops the
			// leading space to give "ban Steve".
			String cmd = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getLore().get(0).replace("/", "").replace("Command:", ""));
			Player player = (Player) event.getWhoClicked();
			// The command runs as the clicking player, so that player's own permissions decide
			// whether it succeeds.
			player.performCommand(cmd.substring((1), cmd.length()));
			player.getOpenInventory().close();
		}
		
	}
	@EventHandler
	public void ReasonClick(InventoryClickEvent event) {
		if (event.getSlotType() != SlotType.CONTAINER) {
			return;
		}
		if (event.getCurrentItem() == null) {
			return;
		}
		
		if (event.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		String invname = event.getInventory().getTitle();
		if (invname.contains("§c§LReason:")) {
			Player reporter =  Bukkit.getPlayer(event.getWhoClicked().getName());
			event.setCancelled(true);
			// The menu is closed before any messages go out. The item is still read from the event
			// afterwards for the reason text.
			event.getWhoClicked().closeInventory();
			String reason = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
			String report_msg = ChatColor.translateAlternateColorCodes('&', FileManager.reportConfig.getString("report-message"));
			report_msg = report_msg.replace("{reporter}", reporter.getName());
			// The reported player is the entry /report stored under the reporter's name.
			report_msg = report_msg.replace("{reported-player}", Main.reportTargets.get(reporter.getName()));
			report_msg = report_msg.replace("{reason}", reason);
			String report_notifcation = ChatColor.translateAlternateColorCodes('&', FileManager.reportConfig.getString("report-notification"));
			 report_notifcation = report_notifcation.replace("{reporter}", reporter.getName());
			 report_notifcation = report_notifcation.replace("{reported-player}", Main.reportTargets.get(reporter.getName()));
			 report_notifcation = report_notifcation.replace("{reason}", reason);
			 
			 ((CommandSender)event.getWhoClicked()).sendMessage(report_msg);
			 // Every online player with the notify permission gets the staff notification,
			 // including the reporter if they have it.
			 for (Player online : Bukkit.getOnlinePlayers()) {
				 if (online.hasPermission("coralreports.notify")) {
					 online.sendMessage(report_notifcation);
				 }
			 }
			 
			    // Uses the same 18-character UUID prefix as the command's debug reports, so both
			    // kinds of report file sit side by side in the reports folder.
			    String reportid = UUID.randomUUID().toString().substring(0, 18);
			    File file = new File(Main.plugin.getDataFolder() + "/reports/" + reportid + ".yml");
			    FileConfiguration reportfile = YamlConfiguration.loadConfiguration(file);
			    reportfile.set("name", Main.reportTargets.get(reporter.getName()));
			    reportfile.set("reason", ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()));
			    reportfile.set("reporter", reporter.getName());
			    Date now = new Date();
			    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			    reportfile.set("tor", format.format(now));
			    try{
		    		reportfile.save(file);
		    	}catch(IOException ex){
		    		ex.printStackTrace();
		    	}
			    // The pending target is removed only after the report file has been written.
			    Main.reportTargets.remove(reporter.getName());
				
			    // The map starts at the full cooldown in seconds. For example, with cooldown 30
			    // the timer below sets 29 after 20 ticks (one second), and so on down to 0 after
			    // 30 seconds. The delayed task then removes the name at tick 600.
			    Main.cooldown.put(reporter.getName(), FileManager.reportConfig.getInt("cooldown"));
				new BukkitRunnable(){
					int i = FileManager.reportConfig.getInt("cooldown");
					@Override
					public void run() {
						i--;
						// This guard keeps the countdown from putting the name back once the
						// removal task has cleared it.
						if (Main.cooldown.containsKey(reporter.getName())) {
							Main.cooldown.put(reporter.getName(), i);
						}
						if (i <= 0) {
							cancel();
						}
					}
				}.runTaskTimer(Main.plugin, 20, 20);
				// The delayed task, not the countdown, is what ends the cooldown. It removes the
				// name after cooldown × 20 ticks.
				new BukkitRunnable(){

					@Override
					public void run() {
						Main.cooldown.remove(reporter.getName());
						
					}
					
				}.runTaskLater(Main.plugin, FileManager.reportConfig.getInt("cooldown") * 20);
			
	}
	}
	
	@EventHandler
	public void reportsClick(InventoryClickEvent event) {
		if (event.getSlotType() != SlotType.CONTAINER) {
			return;
		}
		if (event.getCurrentItem() == null) {
			return;
		}
		if (event.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		String invname = event.getInventory().getTitle();
		if (invname.contains("§c§LReports:")) {
			if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§a§LNext")) {
				event.setCancelled(true);
				// The second space-separated word of the title must be the page counter. For
				// example, "(2/5)" has its parentheses stripped and is split on the slash, giving
				// page 2 of 5.
				int pageno = Integer.parseInt(event.getInventory().getTitle().split(" ")[1].replace("(", "").replace(")", "").split("/")[0]);
				int maxno = Integer.parseInt(event.getInventory().getTitle().split(" ")[1].replace("(", "").replace(")", "").split("/")[1]);
				event.getWhoClicked().openInventory(InventoryManager.nextPage(pageno, maxno));
			}
			if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§c§LBack")) {
				event.setCancelled(true);
				int pageno = Integer.parseInt(event.getInventory().getTitle().split(" ")[1].replace("(", "").replace(")", "").split("/")[0]);
				int maxno = Integer.parseInt(event.getInventory().getTitle().split(" ")[1].replace("(", "").replace(")", "").split("/")[1]);
				event.getWhoClicked().openInventory(InventoryManager.lastPage(pageno, maxno));
			}
			// A plain left click on an entry teleports to the player named by the item, matched by
			// exact name. Nothing happens if that player is offline.
			if (event.isLeftClick() && !event.isShiftClick()) {
				
			String name = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
			Player target =  Bukkit.getPlayerExact(name);
			Player player = (Player) event.getWhoClicked();
			event.setCancelled(true);
			if (target != null) {
				player.teleport(target);
				String teleport_notification = ChatColor.translateAlternateColorCodes('&', FileManager.reportConfig.getString("teleport-notification"));
				teleport_notification = teleport_notification.replace("{reported-player}", name);
				player.sendMessage(teleport_notification);
			}
			}
			if (event.isRightClick() && !event.isShiftClick()) {
				String name = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
				// The third lore line holds the reason. Removing "Reason:" and every space turns
				// "Reason: Spam" into "Spam", and a two-word reason is joined into one word.
				String reason = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getLore().get(2).replace("Reason:", "").replace(" ", ""));
				Player player = (Player) event.getWhoClicked();
				event.setCancelled(true);
				// An offline-player lookup lets the punish menu open even when the reported player
				// has left.
				player.openInventory(InventoryManager.punish(Bukkit.getOfflinePlayer(name), reason));
			}
			if (event.isShiftClick() && event.isLeftClick()) {
				
				String name = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
				Player player = (Player) event.getWhoClicked();
				event.setCancelled(true);
				// The report id is taken as the third space-separated word of the sixth lore line.
				// The lore must keep the id in exactly that position for the right file to be
				// found.
				String[] uuid = event.getCurrentItem().getItemMeta().getLore().get(5).split(" ");
				
				String filename = uuid[2] + ".yml";
				File report = new File(Main.plugin.getDataFolder() + "/reports/" + filename);
				
				// The result of delete is not checked, so the notification is sent whether or not
				// a file was removed.
				report.delete();
				
				String remove_notification = ChatColor.translateAlternateColorCodes('&', FileManager.reportConfig.getString("remove-notification"));
				remove_notification = remove_notification.replace("{reported-player}", name);
				player.sendMessage(remove_notification);
				event.getWhoClicked().getOpenInventory().close();
				
			}
			if (event.isShiftClick() && event.isRightClick()) {
				String name = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
				Player player = (Player) event.getWhoClicked();
				event.setCancelled(true);
				
				// Each file in reports is loaded into this one configuration in turn. Every file
				// whose stored name exactly matches the clicked name is deleted.
				YamlConfiguration reportfiles = new YamlConfiguration();
				File[] dir = new File(Main.plugin.getDataFolder() + "/reports").listFiles();
				for (File file : dir) {
					try {
						reportfiles.load(file);
						if (reportfiles.get("name").equals(name)) {
							file.delete();
						}
					} catch (IOException | InvalidConfigurationException ex) {
						ex.printStackTrace();
					}
				}
				String removeall_notification = ChatColor.translateAlternateColorCodes('&', FileManager.reportConfig.getString("removeall-notification"));
				removeall_notification = removeall_notification.replace("{reported-player}", name);
				player.sendMessage(removeall_notification);
				event.getWhoClicked().getOpenInventory().close();
			}
				
		}
	}
	
	
	
	@EventHandler
	public void reportClick(InventoryClickEvent event) {
		if (event.getSlotType() != SlotType.CONTAINER) {
			return;
		}
		if (event.getCurrentItem() == null) {
			return;
		}
		if (event.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		String invname = event.getInventory().getTitle();
		if (invname.contains("§c§LReport:")) {
			event.setCancelled(true);
			// Each group under "group" is matched by comparing its colour-translated name with the
			// clicked item's display name.
			for (String key : FileManager.reportConfig.getConfigurationSection("group").getKeys(false)) {
				 String name = ChatColor.translateAlternateColorCodes('&', FileManager.reportConfig.getString("group." + key + ".name"));
				if (event.getCurrentItem().getItemMeta().getDisplayName().equals(name)) {
				// A group without "types" counts as a final reason. The report is filed right
				// away, with the group's display name as the reason, in the same way as a
				// reason-menu click.
				if (!FileManager.reportConfig.isSet("group." + key + ".types")) {
					
					
					Player reporter =  Bukkit.getPlayer(event.getWhoClicked().getName());
					event.setCancelled(true);
					event.getWhoClicked().closeInventory();
					String reason = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
					String report_msg = ChatColor.translateAlternateColorCodes('&', FileManager.reportConfig.getString("report-message"));
					report_msg = report_msg.replace("{reporter}", reporter.getName());
					report_msg = report_msg.replace("{reported-player}", Main.reportTargets.get(reporter.getName()));
					report_msg = report_msg.replace("{reason}", reason);
					String report_notifcation = ChatColor.translateAlternateColorCodes('&', FileManager.reportConfig.getString("report-notification"));
					 report_notifcation = report_notifcation.replace("{reporter}", reporter.getName());
					 report_notifcation = report_notifcation.replace("{reported-player}", Main.reportTargets.get(reporter.getName()));
					 report_notifcation = report_notifcation.replace("{reason}", reason);
					 
					 ((CommandSender)event.getWhoClicked()).sendMessage(report_msg);
					 for (Player online : Bukkit.getOnlinePlayers()) {
						 if (online.hasPermission("coralreports.notify")) {
							 online.sendMessage(report_notifcation);
						 }
					 }
					 
					    String reportid = UUID.randomUUID().toString().substring(0, 18);
					    File file = new File(Main.plugin.getDataFolder() + "/reports/" + reportid + ".yml");
					    FileConfiguration reportfile = YamlConfiguration.loadConfiguration(file);
					    reportfile.set("name", Main.reportTargets.get(reporter.getName()));
					    reportfile.set("reason", ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()));
					    reportfile.set("reporter", reporter.getName());
					    Date now = new Date();
					    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
					    reportfile.set("tor", format.format(now));
					    try{
				    		reportfile.save(file);
				    	}catch(IOException ex){
				    		ex.printStackTrace();
				    	}
					    Main.reportTargets.remove(reporter.getName());
						
					    Main.cooldown.put(reporter.getName(), FileManager.reportConfig.getInt("cooldown"));
						new BukkitRunnable(){
							int i = FileManager.reportConfig.getInt("cooldown");
							@Override
							public void run() {
								i--;
								if (Main.cooldown.containsKey(reporter.getName())) {
									Main.cooldown.put(reporter.getName(), i);
								}
								if (i <= 0) {
									cancel();
								}
							}
						}.runTaskTimer(Main.plugin, 20, 20);
						new BukkitRunnable(){

							@Override
							public void run() {
								Main.cooldown.remove(reporter.getName());
								
							}
							
						}.runTaskLater(Main.plugin, FileManager.reportConfig.getInt("cooldown") * 20);
						// This skips opening a submenu, so a group without types ends the report
						// here.
						continue;
					
				}
				// A group that defines types opens the menu that InventoryManager builds for that
				// group's key instead of filing a report.
				event.getWhoClicked().openInventory(InventoryManager.menu(key));
				}
			}
		}
	}
}
