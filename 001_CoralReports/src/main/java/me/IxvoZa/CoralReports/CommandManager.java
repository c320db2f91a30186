/*
 * Handles the plugin's commands for players only. One alias pair shows a version line or reloads
 * the three YAML configs. /report records the chosen target in Main.reportTargets and opens the
 * report menu, and /reports opens the listing of stored reports. Messages come from the configs
 * held by FileManager.
 */
package me.IxvoZa.CoralReports;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("You need to be a player to perform this command!");
			return true;
		}
		Player player = (Player) sender;
		// Branches on the alias typed rather than on the command object, so this one executor
		// serves several commands; a label matching none of them just returns true with no
		// message.
		if (label.equalsIgnoreCase("cr") || label.equalsIgnoreCase("coralreports")) {
			if (args.length == 0) {
				player.sendMessage("§fThe current §3§LCoralReports §fversion is §3§L1.1");
			}
			if (args.length > 0 && (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl"))) {
				if (player.hasPermission("coralreports.reload")) {
					// Each config is reread from disk with its bundled copy as defaults before the
					// reload message is read, so the message comes from the freshly loaded config.
					FileManager.reloadPunish();
					FileManager.reloadReport();
					FileManager.rlConfig();
					player.sendMessage(
							ChatColor.translateAlternateColorCodes('&', FileManager.config.getString("reload-message")));
				} else {
					String deniedMessage = ChatColor.translateAlternateColorCodes('&',
							FileManager.reportConfig.getString("denied-permission"));
					player.sendMessage(deniedMessage);
				}
			}
		}
		if (label.equalsIgnoreCase("report")) {
			if (!(player.hasPermission("coralreports.report"))) {
				String deniedMessage = ChatColor.translateAlternateColorCodes('&',
						FileManager.reportConfig.getString("denied-permission"));
				player.sendMessage(deniedMessage);
			} else {
				if (args.length > 0) {
					// A reporter still in the cooldown map is refused and shown the stored
					// remaining count; for example with 12 left, {timer} becomes 12.
					if (!Main.cooldown.containsKey(player.getName())) {
						Player target = Bukkit.getPlayer(args[0]);
						if (target != null) {
							// Keyed by reporter name, so a second /report before filing overwrites
							// the earlier target.
							Main.reportTargets.put(player.getName(), target.getName());
							player.openInventory(InventoryManager.newReportMenu());
						} else {
							player.sendMessage("§c(!) Player not found!");
						}
					} else {
						String msg = ChatColor
								.translateAlternateColorCodes('&', FileManager.reportConfig.getString("cooldown-message"))
								.replace("{timer}", Main.cooldown.get(player.getName()) + "");
						player.sendMessage(msg);
					}
				} else {
					sender.sendMessage("Usage: /report <player>");
				}
			}
		}
		if (label.equalsIgnoreCase("reports")) {
			if (!(player.hasPermission("coralreports.reports"))) {
				String deniedMessage = ChatColor.translateAlternateColorCodes('&',
						FileManager.reportConfig.getString("denied-permission"));
				player.sendMessage(deniedMessage);
			} else {
				// The folder is created when absent, so both branches open the listing with the
				// folder in place.
				File dir = new File(Main.plugin.getDataFolder() + "/reports");
				if (dir.exists()) {
					player.openInventory(InventoryManager.reported());
				} else {
					dir.mkdirs();

					player.openInventory(InventoryManager.reported());
				}

			}
		}
		return true;
	}

}
