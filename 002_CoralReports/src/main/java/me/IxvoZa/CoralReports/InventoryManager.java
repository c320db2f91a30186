/*
 * Builds the plugin's chest menus: the report group and reason pickers and the punishment picker
 * from FileManager's report and punish configs, and a paged list of reports read from the YAML
 * files in the data folder's reports directory. Each config menu reads the keys of one section and
 * places one named item per key at that key's slot. The report list holds up to 45 entries per
 * page in slots 0–44, with a Back book in slot 45 and a Next book in slot 53; a green or red name
 * means that direction has more to show, and a grey name means it does not. reported() builds the
 * first page, while nextPage and lastPage build the neighbour of a page number the caller passes
 * in, so the caller has to track the current page and the total. Every method is static, keeps
 * nothing between calls, and rebuilds from disk and config each time.
 */
package me.IxvoZa.CoralReports;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.SkullType;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class InventoryManager
{
	
	@SuppressWarnings("deprecation")
	public static Inventory menu(String groupName) {
		//Setup our inventory
		int invSize = FileManager.reportConfig.getInt("types-size");
		Inventory menu = Bukkit.createInventory(null, invSize, "§c§LReason:");
	    // Only direct child keys are read, so each key is one reason entry; the menu shows the
	    // key's name field, never the key itself.
	    for(String k : FileManager.reportConfig.getConfigurationSection("group." + groupName + ".types").getKeys(false)) {
	         String name = ChatColor.translateAlternateColorCodes('&',FileManager.reportConfig.getString("group." + groupName + ".types." + k + ".name"));
	         String item = FileManager.reportConfig.getString("group." + groupName + ".types." + k + ".item");
	         int slot = FileManager.reportConfig.getInt("group." + groupName + ".types." + k + ".slot");
	 		 ItemStack i = new ItemStack(Material.matchMaterial(item));
	 		 ItemMeta m = i.getItemMeta();
	 		 m.setDisplayName(name);
	 		 i.setItemMeta(m);
	 		 menu.setItem(slot, i);
	     }
		return menu;
    }
	
	@SuppressWarnings("deprecation")
	public static Inventory newReportMenu() {
		//Setup our inventory
		int invSize = FileManager.reportConfig.getInt("group-size");
		Inventory in = Bukkit.createInventory(null, invSize, "§c§LReport:");
	    for(String key : FileManager.reportConfig.getConfigurationSection("group").getKeys(false)) {
	         String name = ChatColor.translateAlternateColorCodes('&',FileManager.reportConfig.getString("group." + key + ".name"));
	         String item = FileManager.reportConfig.getString("group." + key + ".item");
	         int slot = FileManager.reportConfig.getInt("group." + key + ".slot");
	 		 ItemStack i = new ItemStack(Material.matchMaterial(item));
	 		 ItemMeta m = i.getItemMeta();
	 		 m.setDisplayName(name);
	 		 i.setItemMeta(m);
	 		 in.setItem(slot, i);
	     }
		return in;
    }
	
	@SuppressWarnings("deprecation")
	public static Inventory nextPage(int pageno, int maxno) {
		YamlConfiguration reportfiles = new YamlConfiguration();
		// pageno now names the page being built, so a call with 2 and 5 gives the title (3/5).
		pageno++;
		Inventory inv = Bukkit.createInventory(null, 54, "§c§LReports: (" + pageno + "/" + maxno + ")");
		
		// 100 is the highest page count reported() puts in a title, so page 100 always gets the
		// grey Next with its lore, and the green one below is skipped.
		if(pageno == 100) {
			ItemStack next = new ItemStack(Material.BOOK);
			ItemMeta nm = next.getItemMeta();
			nm.setDisplayName("§8§LNext");
			ArrayList<String> lore = new ArrayList<>();
			lore.add("§7No reports to see.");
			nm.setLore(lore);
			next.setItemMeta(nm);
			inv.setItem(53, next);
		}
		// Starts as the green Next, but for page 100, the last that the count shows, and is swapped
		// for the grey one below when this page reaches the last report.
		ItemStack next = new ItemStack(Material.BOOK);
		ItemMeta nm = next.getItemMeta();
		nm.setDisplayName("§a§LNext");
		next.setItemMeta(nm);
		if(pageno != 100) {
			inv.setItem(53, next);
		}
		
		ItemStack last = new ItemStack(Material.BOOK);
		ItemMeta lm = last.getItemMeta();
		lm.setDisplayName("§c§LBack");
		last.setItemMeta(lm);
		inv.setItem(45, last);
		
		// file_size counts every entry in the reports directory, whatever its name, and marks
		// where the list ends.
		int file_size = new File(Main.plugin.getDataFolder() + "/reports").listFiles().length;
		int page = pageno - 1;
		int entriesPerPage = 45;
		// Worked example: building page 3 gives page 2, startIndex 90 and endIndex 135, so entries
		// 90–134 fill slots 0–44.
		int startIndex = page * entriesPerPage;
		int endIndex = startIndex + entriesPerPage;
		
		// When this page reaches the last file, endIndex is clamped and the grey Next replaces the
		// green one; with 100 files, page 3 clamps 135 to 100 and shows entries 90–99.
		if(endIndex >= file_size) {
			endIndex = file_size;
			ItemStack next1 = new ItemStack(Material.BOOK);
			ItemMeta nm1 = next1.getItemMeta();
			nm1.setDisplayName("§8§LNext");
			ArrayList<String> lore = new ArrayList<>();
			lore.add("§7No reports to see.");
			nm1.setLore(lore);
			next1.setItemMeta(nm1);
			inv.setItem(53, next1);
		}
		
		ArrayList<String> listfile = new ArrayList<>();
		for(File file : new File(Main.plugin.getDataFolder() + "/reports").listFiles())
		listfile.add(file.getName());
		
		// Math.min stops subList's start from passing its end when startIndex is beyond the file
		// count; with 30 files, page 2 has start 45 and end 30, so subList(30, 30) gives an empty
		// page instead of throwing.
		for(String fn : listfile.subList(Math.min(startIndex, endIndex), endIndex)) {
			try {
				     // One YamlConfiguration is reused for every file, and each entry reads name,
				     // reason, reporter and tor from it.
				     reportfiles.load(new File(Main.plugin.getDataFolder() + "/reports/" + fn));
				     String name = (String) reportfiles.get("name");
				     // The ordinal of SkullType.PLAYER, used as the damage value, selects the
				     // player-head variant of SKULL_ITEM; setOwner then uses the reported name for
				     // the head.
				     ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
				     SkullMeta meta = (SkullMeta) skull.getItemMeta();
				     meta.setOwner(name);
				     meta.setDisplayName("§3" + name);
				     ArrayList<String> lore = new ArrayList<>();
				     // Status fills the first two lore lines. An online player shows their live
				     // UUID; an offline player shows the UUID from getOfflinePlayer only if
				     // hasPlayedBefore is true, and "Not Obtainable." otherwise.
				     if(Bukkit.getPlayerExact(name) != null) {
				    	 lore.add("§aONLINE");
				    	 lore.add("§8UUID:§7 " + Bukkit.getPlayerExact(reportfiles.getString("name")).getUniqueId());
				     }
				     if(Bukkit.getPlayerExact(name) == null) {
				    	 OfflinePlayer op = Bukkit.getOfflinePlayer(name);
				    	 if(op.hasPlayedBefore()) {
				    		 lore.add("§cOFFLINE");
				    		 lore.add("§8UUID:§7 " + op.getUniqueId());
				    	 } else {
				    		 lore.add("§cOFFLINE");
				    		 lore.add("§8UUID:§7 Not Obtainable.");
				    	 }
				     }
				     lore.add("§8Reason:§7 " + reportfiles.getString("reason"));
				     lore.add("§8Reported By:§7 " + reportfiles.getString("reporter"));
				     lore.add("§8Date/Time:§7 " + reportfiles.getString("tor"));
				     // The report id is the file name without .yml, so it maps straight back to
				     // reports/<id>.yml.
				     lore.add("§8Report Id:§7 " + fn.replace(".yml", ""));
				     lore.add("§8§m-----------------------------------------");
				     lore.add("§8Left Click:§7 Teleport to players location.");
				     lore.add("§8Right Click:§7 Freeze the player.");
				     lore.add("§8Shift Left Click:§7 Remove the report.");
				     lore.add("§8Shift Right Click:§7 Remove all reports about this player.");
				     meta.setLore(lore);
				     skull.setItemMeta(meta);
				     // addItem fills the first empty slot. Slots 45 and 53 already hold books and
				     // at most 45 entries are added, so the heads land in slots 0–44 in listFiles
				     // order.
				     inv.addItem(skull);
			    } catch (IOException | InvalidConfigurationException e1) {
				    e1.printStackTrace();
			    }
		}
		
		return inv;
    }
	
	@SuppressWarnings("deprecation")
	public static Inventory lastPage(int pageno, int maxno) {
		YamlConfiguration reportfiles = new YamlConfiguration();
		pageno--;
		Inventory inv = Bukkit.createInventory(null, 54, "§c§LReports: (" + pageno + "/" + maxno + ")");
		
		ItemStack next = new ItemStack(Material.BOOK);
		ItemMeta nm = next.getItemMeta();
		nm.setDisplayName("§a§LNext");
		next.setItemMeta(nm);
		inv.setItem(53, next);
		
		ItemStack last = new ItemStack(Material.BOOK);
		ItemMeta lm = last.getItemMeta();
		lm.setDisplayName("§c§LBack");
		last.setItemMeta(lm);
		inv.setItem(45, last);
		// Page 1 has no earlier page, so a grey Back with lore replaces the red one placed just
		// above in slot 45.
		if(pageno == 1) {
			ItemStack lasts = new ItemStack(Material.BOOK);
			ItemMeta nms = lasts.getItemMeta();
			nms.setDisplayName("§8§LBack");
			ArrayList<String> lore = new ArrayList<>();
			lore.add("§7No reports to see.");
			nms.setLore(lore);
			lasts.setItemMeta(nms);
			inv.setItem(45, lasts);
		}
		
		int file_size = new File(Main.plugin.getDataFolder() + "/reports").listFiles().length;
		int page = pageno - 1;
		int entriesPerPage = 45;
		int startIndex = page * entriesPerPage;
		int endIndex = startIndex + entriesPerPage;
		
		// The same end-of-list check as in nextPage still runs, so a page that already holds the
		// last file gets a grey Next even when moving backward.
		if(endIndex >= file_size) {
			endIndex = file_size;
			ItemStack next1 = new ItemStack(Material.BOOK);
			ItemMeta nm1 = next1.getItemMeta();
			nm1.setDisplayName("§8§LNext");
			ArrayList<String> lore = new ArrayList<>();
			lore.add("§7No reports to see.");
			nm1.setLore(lore);
			next1.setItemMeta(nm1);
			inv.setItem(53, next1);
		}
		
		ArrayList<String> listfile = new ArrayList<>();
		for(File file : new File(Main.plugin.getDataFolder() + "/reports").listFiles())
		listfile.add(file.getName());
		
		for(String fn : listfile.subList(Math.min(startIndex, endIndex), endIndex)) {
			try {
				     reportfiles.load(new File(Main.plugin.getDataFolder() + "/reports/" + fn));
				     String name = (String) reportfiles.get("name");
				     ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
				     SkullMeta meta = (SkullMeta) skull.getItemMeta();
				     meta.setOwner(name);
				     meta.setDisplayName("§3" + name);
				     ArrayList<String> lore = new ArrayList<>();
				     if(Bukkit.getPlayerExact(name) != null) {
				    	 lore.add("§aONLINE");
				    	 lore.add("§8UUID:§7 " + Bukkit.getPlayerExact(reportfiles.getString("name")).getUniqueId());
				     }
				     if(Bukkit.getPlayerExact(name) == null) {
				    	 OfflinePlayer op = Bukkit.getOfflinePlayer(name);
				    	 if(op.hasPlayedBefore()) {
				    		 lore.add("§cOFFLINE");
				    		 lore.add("§8UUID:§7 " + op.getUniqueId());
				    	 } else {
				    		 lore.add("§cOFFLINE");
				    		 lore.add("§8UUID:§7 Not Obtainable.");
				    	 }
				     }
				     lore.add("§8Reason:§7 " + reportfiles.getString("reason"));
				     lore.add("§8Reported By:§7 " + reportfiles.getString("reporter"));
				     lore.add("§8Date/Time:§7 " + reportfiles.getString("tor"));
				     lore.add("§8Report Id:§7 " + fn.replace(".yml", ""));
				     lore.add("§8§m-----------------------------------------");
				     lore.add("§8Left Click:§7 Teleport to players location.");
				     lore.add("§8Right Click:§7 Freeze the player.");
				     lore.add("§8Shift Left Click:§7 Remove the report.");
				     lore.add("§8Shift Right Click:§7 Remove all reports about this player.");
				     meta.setLore(lore);
				     skull.setItemMeta(meta);
				     inv.addItem(skull);
			    } catch (IOException | InvalidConfigurationException e1) {
				    e1.printStackTrace();
			    }
		}
		
		return inv;
    }
	
	
	@SuppressWarnings("deprecation")
	public static Inventory reported() {
		int file_size = new File(Main.plugin.getDataFolder() + "/reports").listFiles().length;
		int page = 1;
		int increment;
		// Adds one page for each multiple of 45 that the file count exceeds, checking multiples 45
		// through 4455. 100 files exceed 45 and 90 but not 135, so page ends at 3; exactly 90
		// files give 2.
		for(int i = 1; i < 100; i++) {
			increment = 45 * i;
			if(file_size > increment) {
			    page++;
			}
		}
		if(page > 100) {
			page = 100;
		}
		Inventory reported = Bukkit.createInventory(null, 54, "§c§LReports: (1/" + page + ")");
		YamlConfiguration reportfiles = new YamlConfiguration();
		File[] dir = new File(Main.plugin.getDataFolder() + "/reports").listFiles();
		
		ItemStack next = new ItemStack(Material.BOOK);
		ItemMeta nm = next.getItemMeta();
		nm.setDisplayName("§8§LNext");
		next.setItemMeta(nm);
		reported.setItem(53, next);
		
		ItemStack lasts = new ItemStack(Material.BOOK);
		ItemMeta nms = lasts.getItemMeta();
		nms.setDisplayName("§8§LBack");
		lasts.setItemMeta(nms);
		reported.setItem(45, lasts);
		
		// With more than 45 files, only the first 45 in listFiles order fit on this page, and the
		// rest are reached through nextPage.
		if(file_size > 45) {
			
			ArrayList<String> listfile = new ArrayList<>();
			for(File file : new File(Main.plugin.getDataFolder() + "/reports").listFiles())
			listfile.add(file.getName());
			
			for(String fn : listfile.subList(0, 45)) {
				try {
					     reportfiles.load(new File(Main.plugin.getDataFolder() + "/reports/" + fn));
					     String name = (String) reportfiles.get("name");
					     ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
					     SkullMeta meta = (SkullMeta) skull.getItemMeta();
					     meta.setOwner(name);
					     meta.setDisplayName("§3" + name);
					     ArrayList<String> lore1 = new ArrayList<>();
					     if(Bukkit.getPlayerExact(name) != null) {
					    	 lore1.add("§aONLINE");
					    	 lore1.add("§8UUID:§7 " + Bukkit.getPlayerExact(reportfiles.getString("name")).getUniqueId());
					     }
					     if(Bukkit.getPlayerExact(name) == null) {
					    	 OfflinePlayer op = Bukkit.getOfflinePlayer(name);
					    	 if(op.hasPlayedBefore()) {
					    		 lore1.add("§cOFFLINE");
					    		 lore1.add("§8UUID:§7 " + op.getUniqueId());
					    	 } else {
					    		 lore1.add("§cOFFLINE");
					    		 lore1.add("§8UUID:§7 Not Obtainable.");
					    	 }
					     }
					     lore1.add("§8Reason:§7 " + reportfiles.getString("reason"));
					     lore1.add("§8Reported By:§7 " + reportfiles.getString("reporter"));
					     lore1.add("§8Date/Time:§7 " + reportfiles.getString("tor"));
					     lore1.add("§8Report Id:§7 " + fn.replace(".yml", ""));
					     lore1.add("§8§m-----------------------------------------");
					     lore1.add("§8Left Click:§7 Teleport to players location.");
					     lore1.add("§8Right Click:§7 Open punish menu.");
					     lore1.add("§8Shift Left Click:§7 Remove the report.");
					     lore1.add("§8Shift Right Click:§7 Remove all reports about this player.");
					     meta.setLore(lore1);
					     skull.setItemMeta(meta);
					     reported.addItem(skull);
					     
					     ItemStack next1 = new ItemStack(Material.BOOK);
					     ItemMeta nm1 = next1.getItemMeta();
					     nm1.setDisplayName("§a§LNext");
					     next1.setItemMeta(nm1);
					     // The green Next replaces the grey one in slot 53 once an entry has been
					     // added.
					     reported.setItem(53, next1);
					     
					     
				    } catch (IOException | InvalidConfigurationException e1) {
					    e1.printStackTrace();
				    }
			}
			return reported;
		}
		
		// With 45 files or fewer, every file fits, so all are listed straight from dir and the
		// grey Next stays.
		for(File file : dir) {
			try {
				     reportfiles.load(file);
				     String name = (String) reportfiles.get("name");
				     ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
				     SkullMeta meta = (SkullMeta) skull.getItemMeta();
				     meta.setOwner(name);
				     meta.setDisplayName("§3" + name);
				     ArrayList<String> lore1 = new ArrayList<>();
				     if(Bukkit.getPlayerExact(name) != null) {
				    	 lore1.add("§aONLINE");
				    	 lore1.add("§8UUID:§7 " + Bukkit.getPlayerExact(reportfiles.getString("name")).getUniqueId());
				     }
				     if(Bukkit.getPlayerExact(name) == null) {
				    	 OfflinePlayer op = Bukkit.getOfflinePlayer(name);
				    	 if(op.hasPlayedBefore()) {
				    		 lore1.add("§cOFFLINE");
				    		 lore1.add("§8UUID:§7 " + op.getUniqueId());
				    	 } else {
				    		 lore1.add("§cOFFLINE");
				    		 lore1.add("§8UUID:§7 Not Obtainable.");
				    	 }
				     }
				     lore1.add("§8Reason:§7 " + reportfiles.getString("reason"));
				     lore1.add("§8Reported By:§7 " + reportfiles.getString("reporter"));
				     lore1.add("§8Date/Time:§7 " + reportfiles.getString("tor"));
				     lore1.add("§8Report Id:§7 " + file.getName().replace(".yml", ""));
				     lore1.add("§8§m--------------------------------------------");
				     lore1.add("§8Left Click:§7 Teleport to players location.");
				     lore1.add("§8Right Click:§7 Open punish menu.");
				     lore1.add("§8Shift Left Click:§7 Remove the report.");
				     lore1.add("§8Shift Right Click:§7 Remove all reports about this player.");
				     meta.setLore(lore1);
				     skull.setItemMeta(meta);
				     reported.addItem(skull);
			    } catch (FileNotFoundException e) {
				    e.printStackTrace();
			    } catch (IOException e) {
				    e.printStackTrace();
			    } catch (InvalidConfigurationException e) {
				    e.printStackTrace();
			    }
		}
		return reported;
	}
	
	
	@SuppressWarnings("deprecation")
	public static Inventory punish(OfflinePlayer p, String reason) {
		//Setup our inventory
		int invSize = FileManager.punishConfig.getInt("inventory-size");
		Inventory inv = Bukkit.createInventory(null, invSize, "§c§LPunish:");
	    for(String key : FileManager.punishConfig.getConfigurationSection("punishments").getKeys(false)) {
	         String name = ChatColor.translateAlternateColorCodes('&',FileManager.punishConfig.getString("punishments." + key + ".name"));
	         String item = FileManager.punishConfig.getString("punishments." + key + ".item");
	         int slot = FileManager.punishConfig.getInt("punishments." + key + ".slot");
	 		 ItemStack i = new ItemStack(Material.matchMaterial(item));
	 		 ItemMeta m = i.getItemMeta();
	 		 m.setDisplayName(name);
	 		 ArrayList<String> lore = new ArrayList<>();
	 		 // {player} and {reason} are filled in from the arguments; the command "ban {player}
	 		 // {reason}", for the player "abc" and the reason "Fly", shows as "ban abc Fly".
	 		 String cmd = FileManager.punishConfig.getString("punishments." + key + ".command").replace("{player}", p.getName()).replace("{reason}", reason);
	 		 lore.add("§8Command:§7 " + cmd);
	 		 m.setLore(lore);
	 		 i.setItemMeta(m);
	 		 inv.setItem(slot, i);
	     }
		return inv;
    }
}
