/*
 * Routes clicks in the plugin's chest menus, which are told apart only by a marker in the
 * inventory title, to four handlers; each handler ignores clicks outside container slots or on
 * empty slots. The report and reason menus turn the clicked item into a report: they read the
 * target from Main.reportTargets, message the reporter and every online player with the notify
 * permission, write a YAML file under reports and start a cooldown in Main.cooldown. The reports
 * listing lets the viewer page through reports, teleport, punish or delete them, and the punish
 * menu runs the command stored in an item's lore.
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

public class InventoryClickListener implements Listener {

	@EventHandler
	public void punishClick(InventoryClickEvent e) {
		if (e.getSlotType() != SlotType.CONTAINER)
			return;
		if (e.getCurrentItem() == null)
			return;
		if (e.getCurrentItem().getType() == Material.AIR)
			return;
		String invname = e.getInventory().getTitle();
		// Matched with contains, so extra text before or after the marker in the title still
		// counts.
		if (invname.contains("§c§LPunish:")) {
			e.setCancelled(true);
			// The first lore line carries the command: slashes and the Command: prefix are
			// removed, colours are stripped, then the first character is dropped. For a lore line
			// 'Command: /ban Steve' this gives ' ban Steve' and then 'ban Steve', which is run as
			// the clicker.
			String cmd = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getLore().get(0).replace("/", "")
					.replace("Command:", ""));
			Player p = (Player) e.getWhoClicked();
			p.performCommand(cmd.substring(1, (cmd.length())));
			p.getOpenInventory().close();
		}
	}

	@EventHandler
	public void ReasonClick(InventoryClickEvent e) {
		if (e.getSlotType() != SlotType.CONTAINER)
			return;
		if (e.getCurrentItem() == null)
			return;
		if (e.getCurrentItem().getType() == Material.AIR)
			return;

		String invname = e.getInventory().getTitle();
		if (invname.contains("§c§LReason:")) {

			// look up the player who is making the report
			Player reporter = Bukkit.getPlayer(e.getWhoClicked().getName());
			// Cancelling keeps the clicked item in the menu.
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
			// The item's uncoloured display name is the reason that is stored and shown.
			String reason = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());

			// success message
			String report_msg = (ChatColor.translateAlternateColorCodes('&',
					FileManager.reportConfig.getString("report-message")));
			report_msg = report_msg.replace("{reporter}", reporter.getName());
			// The target comes from the entry /report put in Main.reportTargets under the
			// reporter's name; it is removed only after the file is saved below.
			report_msg = report_msg.replace("{reported-player}", Main.reportTargets.get(reporter.getName()));
			report_msg = report_msg.replace("{reason}", reason);

			// notification
			String report_notifcation = (ChatColor.translateAlternateColorCodes('&',
					FileManager.reportConfig.getString("report-notification")));
			report_notifcation = report_notifcation.replace("{reporter}", reporter.getName());
			report_notifcation = report_notifcation.replace("{reported-player}", Main.reportTargets.get(reporter.getName()));
			report_notifcation = report_notifcation.replace("{reason}", reason);
			((CommandSender) e.getWhoClicked()).sendMessage(report_msg);
			for (Player online : Bukkit.getOnlinePlayers()) {
				if (online.hasPermission("coralreports.notify")) {
					online.sendMessage(report_notifcation);
				}
			}

			// create report file
			String reportid = UUID.randomUUID().toString().substring(0, 18);

			File file = new File(Main.plugin.getDataFolder() + "/reports/" + reportid + ".yml");
			FileConfiguration reportfile = YamlConfiguration.loadConfiguration(file);

			reportfile.set("name", Main.reportTargets.get(reporter.getName()));
			reportfile.set("reason", ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()));
			reportfile.set("reporter", reporter.getName());

			Date now = new Date();
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			// The current time, formatted as day-month-year with 24-hour time, is stored under
			// tor.
			reportfile.set("tor", format.format(now));

			try {
				reportfile.save(file);
			} catch (IOException ex) {
				ex.printStackTrace();
			}

			// remove player from hashmap and add to cooldown hashmap
			Main.reportTargets.remove(reporter.getName());
			// The cooldown value from the report config is both the starting count and the expiry
			// time; /report refuses the reporter while their name is a key here.
			Main.cooldown.put(reporter.getName(), FileManager.reportConfig.getInt("cooldown"));

			// cooldown runnable
			new BukkitRunnable() {
				int i = FileManager.reportConfig.getInt("cooldown");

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
			// Removal runs as a separate one-shot task after cooldown × 20 ticks, for example 600
			// ticks for 30, and this is what lifts the cooldown.
			new BukkitRunnable() {
				public void run() {
					Main.cooldown.remove(reporter.getName());
				}
			}.runTaskLater(Main.plugin, (FileManager.reportConfig.getInt("cooldown")) * 20);
		}
	}

	@EventHandler
	public void reportsClick(InventoryClickEvent e) {
		if (e.getSlotType() != SlotType.CONTAINER)
			return;
		if (e.getCurrentItem() == null)
			return;
		if (e.getCurrentItem().getType() == Material.AIR)
			return;
		String invname = e.getInventory().getTitle();
		if (invname.contains("§c§LReports:")) {
			String name = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
			// Listing items are named after the reported player. Teleport needs an exact online
			// match, while punish uses the offline lookup by the same name.
			Player target = Bukkit.getPlayerExact(name);
			Player player = (Player) e.getWhoClicked();
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§a§LNext")) {
				e.setCancelled(true);
				// Page numbers are parsed from the second space-separated word of the title:
				// '(2/5)' loses its brackets to become '2/5', giving page 2 of 5.
				int pageno = Integer.parseInt(e.getInventory().getTitle().split(" ")[1].replace("(", "").replace(")", "")
						.split("/")[0]);
				int maxno = Integer.parseInt(e.getInventory().getTitle().split(" ")[1].replace("(", "").replace(")", "")
						.split("/")[1]);
				e.getWhoClicked().openInventory(InventoryManager.nextPage(pageno, maxno));
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§c§LBack")) {
				e.setCancelled(true);
				int pageno = Integer.parseInt(e.getInventory().getTitle().split(" ")[1].replace("(", "").replace(")", "")
						.split("/")[0]);
				int maxno = Integer.parseInt(e.getInventory().getTitle().split(" ")[1].replace("(", "").replace(")", "")
						.split("/")[1]);
				e.getWhoClicked().openInventory(InventoryManager.lastPage(pageno, maxno));
			}
			// The click-type checks below are separate ifs, so they also run after a Next or Back
			// click.
			if ((e.isLeftClick() && !e.isShiftClick())) {
				e.setCancelled(true);
				if (target != null) {
					// Teleport only happens when the reported player is online.
					player.teleport(target);
					String teleport_notification = (ChatColor.translateAlternateColorCodes('&',
							FileManager.reportConfig.getString("teleport-notification")));
					teleport_notification = teleport_notification.replace("{reported-player}", name);
					player.sendMessage(teleport_notification);
				}
			}
			if ((e.isRightClick() && !e.isShiftClick())) {
				e.setCancelled(true);
				// The third lore line holds the reason; its label and all spaces are removed, so a
				// multi-word reason reaches the punish menu joined together.
				String reason = ChatColor
						.stripColor(e.getCurrentItem().getItemMeta().getLore().get(2).replace("Reason:", "").replace(" ", ""));
				player.openInventory(InventoryManager.punish(Bukkit.getOfflinePlayer(name), reason));
			}
			if (e.isShiftClick() && e.isLeftClick()) {
				e.setCancelled(true);
				// The report id is the third space-separated word of the sixth lore line, and it
				// names the file deleted from reports.
				String uuid[] = (e.getCurrentItem().getItemMeta().getLore().get(5)).split(" ");
				String filename = uuid[2] + ".yml";
				File report = new File(Main.plugin.getDataFolder() + "/reports/" + filename);
				report.delete();
				String remove_notification = (ChatColor.translateAlternateColorCodes('&',
						FileManager.reportConfig.getString("remove-notification")));
				remove_notification = remove_notification.replace("{reported-player}", name);
				player.sendMessage(remove_notification);
				e.getWhoClicked().getOpenInventory().close();
			}

			if (e.isShiftClick() && e.isRightClick()) {
				e.setCancelled(true);
				YamlConfiguration reportfiles = new YamlConfiguration();
				// Shift-right click removes every report whose name key equals this player; a file
				// that fails to load is logged and skipped.
				File dir[] = new File(Main.plugin.getDataFolder() + "/reports").listFiles();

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

				String removeall_notification = (ChatColor.translateAlternateColorCodes('&',
						FileManager.reportConfig.getString("removeall-notification")));
				removeall_notification = removeall_notification.replace("{reported-player}", name);
				player.sendMessage(removeall_notification);
				e.getWhoClicked().getOpenInventory().close();
			}
		}
	}

	@EventHandler
	public void reportClick(InventoryClickEvent e) {

		if (e.getSlotType() != SlotType.CONTAINER)
			return;
		if (e.getCurrentItem() == null)
			return;
		if (e.getCurrentItem().getType() == Material.AIR)
			return;

		String invname = e.getInventory().getTitle();
		if (invname.contains("§c§LReport:")) {
			e.setCancelled(true);
			// Each group under the group section is matched by comparing its colour-translated
			// name with the clicked item's display name.
			for (String key : FileManager.reportConfig.getConfigurationSection("group").getKeys(false)) {
				String name = ChatColor.translateAlternateColorCodes('&',
						FileManager.reportConfig.getString("group." + key + ".name"));
				if (e.getCurrentItem().getItemMeta().getDisplayName().equals(name)) {
					// A group without types files the report at once, using the group's item name
					// as the reason; otherwise the menu built for that group key is opened.
					if (!FileManager.reportConfig.isSet("group." + key + ".types")) {
						// look up the player who is making the report
						Player reporter = Bukkit.getPlayer(e.getWhoClicked().getName());
						e.setCancelled(true);
						e.getWhoClicked().closeInventory();
						String reason = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());

						// success message
						String report_msg = (ChatColor.translateAlternateColorCodes('&',
								FileManager.reportConfig.getString("report-message")));
						report_msg = report_msg.replace("{reporter}", reporter.getName());
						report_msg = report_msg.replace("{reported-player}", Main.reportTargets.get(reporter.getName()));
						report_msg = report_msg.replace("{reason}", reason);

						// notification
						String report_notifcation = (ChatColor.translateAlternateColorCodes('&',
								FileManager.reportConfig.getString("report-notification")));
						report_notifcation = report_notifcation.replace("{reporter}", reporter.getName());
						report_notifcation = report_notifcation.replace("{reported-player}",
								Main.reportTargets.get(reporter.getName()));
						report_notifcation = report_notifcation.replace("{reason}", reason);
						((CommandSender) e.getWhoClicked()).sendMessage(report_msg);
						for (Player online : Bukkit.getOnlinePlayers()) {
							if (online.hasPermission("coralreports.notify")) {
								online.sendMessage(report_notifcation);
							}
						}

						// create report file
						String reportid = UUID.randomUUID().toString().substring(0, 18);

						File file = new File(Main.plugin.getDataFolder() + "/reports/" + reportid + ".yml");
						FileConfiguration reportfile = YamlConfiguration.loadConfiguration(file);

						reportfile.set("name", Main.reportTargets.get(reporter.getName()));
						reportfile.set("reason",
								ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()));
						reportfile.set("reporter", reporter.getName());

						Date now = new Date();
						SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
						reportfile.set("tor", format.format(now));

						try {
							reportfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}

						// remove player from hashmap and add to cooldown hashmap
						Main.reportTargets.remove(reporter.getName());
						Main.cooldown.put(reporter.getName(), FileManager.reportConfig.getInt("cooldown"));

						// cooldown runnable
						new BukkitRunnable() {
							int i = FileManager.reportConfig.getInt("cooldown");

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
						new BukkitRunnable() {
							public void run() {
								Main.cooldown.remove(reporter.getName());
							}
						}.runTaskLater(Main.plugin, (FileManager.reportConfig.getInt("cooldown")) * 20);
					} else {
						e.getWhoClicked().openInventory(InventoryManager.menu(key));
					}
				}
			}
		}
	}
}
