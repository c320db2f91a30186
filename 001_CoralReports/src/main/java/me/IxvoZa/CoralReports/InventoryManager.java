/*
 * Builds the chest menus of the report system: a group picker and a reason picker read from the
 * report config, paged lists of stored report files shown as player heads, and a punishment menu
 * read from the punish config. Every method is static and returns a new inventory without opening
 * it or tracking a viewer's page, so callers pass the current page number and the total back in.
 * Report pages list the files in the plugin data folder's reports directory again on each call and
 * put up to 45 heads in slots 0 to 44. Where paging applies, a Back book sits at slot 45 and a
 * Next book at slot 53.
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
	/**
	 * Builds the reason picker for one group: reportType is a key under group, and each child of
	 * group.<reportType>.types becomes an item at its configured slot. Slots must lie inside
	 * types-size, which Bukkit requires to be a multiple of 9. Each item string must be a name
	 * that Material.matchMaterial recognises.
	 */
	public static Inventory menu(String reportType)
	{
		int invSize = FileManager.reportConfig.getInt("types-size");
		Inventory menu = Bukkit.createInventory(null, invSize, "§c§LReason:");
		for(String key : FileManager.reportConfig.getConfigurationSection("group." + reportType + ".types").getKeys(false))
		{
			// Ampersand codes become section-sign colour codes, so a name of &cSpam shows as red
			// Spam.
			String name = ChatColor.translateAlternateColorCodes('&', FileManager.reportConfig.getString("group." + reportType + ".types." + key + ".name"));
			String item = FileManager.reportConfig.getString("group." + reportType + ".types." + key + ".item");
			int slot = FileManager.reportConfig.getInt("group." + reportType + ".types." + key + ".slot");
			ItemStack stack = new ItemStack(Material.matchMaterial(item));
			ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName(name);
			stack.setItemMeta(meta);
			menu.setItem(slot, stack);
		}
		return menu;
	}
	/**
	 * Builds the top-level picker from every key directly under group, sized by group-size; these
	 * keys are the reportType values that menu looks up under group.<key>.types.
	 */
	public static Inventory newReportMenu()
	{
		int invSize = FileManager.reportConfig.getInt("group-size");
		Inventory in = Bukkit.createInventory(null, invSize, "§c§LReport:");
		for(String key : FileManager.reportConfig.getConfigurationSection("group").getKeys(false))
		{
			String name = ChatColor.translateAlternateColorCodes('&', FileManager.reportConfig.getString("group." + key + ".name"));
			String item = FileManager.reportConfig.getString("group." + key + ".item");
			int slot = FileManager.reportConfig.getInt("group." + key + ".slot");
			ItemStack stack = new ItemStack(Material.matchMaterial(item));
			ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName(name);
			stack.setItemMeta(meta);
			in.setItem(slot, stack);
		}
		return in;
	}
	/**
	 * Builds the page after pageno, where maxno is only shown in the title. For example, pageno 1
	 * with 100 reports gives the title (2/3) and page index 1, which covers files 45 to 89. Since
	 * 90 is below 100, the Next book stays.
	 */
	public static Inventory nextPage(int pageno, int maxno)
	{
		YamlConfiguration reportfiles = new YamlConfiguration();
		pageno = pageno +1;
		Inventory inv = Bukkit.createInventory(null, 54, "§c§LReports: (" + pageno + "/" + maxno + ")");
		ItemStack next = new ItemStack(Material.BOOK);
		ItemMeta nm = next.getItemMeta();
		nm.setDisplayName("§a§LNext");
		next.setItemMeta(nm);
		// The Next book is placed here; page 50, the last that the count shows, and the
		// end-of-list check below remove it again.
		inv.setItem(53, next);
		if(pageno == 50)
		{
			inv.setItem(53, new ItemStack(Material.AIR));
		}
		ItemStack last = new ItemStack(Material.BOOK);
		ItemMeta lm = last.getItemMeta();
		lm.setDisplayName("§c§LBack");
		last.setItemMeta(lm);
		inv.setItem(45, last);
		// The reports directory must exist, because listFiles returns null for a missing directory
		// and the length lookup would then throw.
		int file_size = new File(Main.plugin.getDataFolder() + "/reports").listFiles().length;
		int page = pageno -1;
		int entriesPerPage = 45;
		int startIndex = page * entriesPerPage;
		int endIndex = startIndex + entriesPerPage;
		// Clamping marks the last page and clears the Next book.
		if((endIndex) >= file_size)
		{
			endIndex = file_size;
			inv.setItem(53, new ItemStack(Material.AIR));
		}
		// Pages are cut from this list by index, so which reports land on a page follows the order
		// listFiles returns, which this code does not sort.
		ArrayList<String> listfile = new ArrayList();
		for(File file : new File(Main.plugin.getDataFolder() + "/reports").listFiles())
		{
			listfile.add(file.getName());
		}
		// A page past the last report (reports removed while it was open) starts at the clamped
		// end and stays empty.
		for(String fn : listfile.subList(Math.min(startIndex, endIndex), endIndex))
		{
			try
			{
				// The same YamlConfiguration is loaded with each report file in turn. A file that
				// fails to load only has its stack trace printed, and later heads move up a slot
				// because addItem fills the first empty slot.
				reportfiles.load(new File(Main.plugin.getDataFolder() + "/reports/" + fn));
				String name = (String)reportfiles.get("name");
				// The PLAYER ordinal as damage value turns the skull item into a player head,
				// whose skin setOwner then takes from the reported name.
				ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
				SkullMeta meta = (SkullMeta)skull.getItemMeta();
				meta.setOwner(name);
				meta.setDisplayName("§3" + name);
				ArrayList<String> lore = new ArrayList();
				// An online player shows their live UUID. Otherwise the offline record is used,
				// and its UUID is shown only if the server has seen that player before.
				if(Bukkit.getPlayerExact(name) != null)
				{
					lore.add("§aONLINE");
					lore.add("§8UUID:§7 " + Bukkit.getPlayerExact(reportfiles.getString("name")).getUniqueId());
				}
				if(Bukkit.getPlayerExact(name) == null)
				{
					OfflinePlayer op = Bukkit.getOfflinePlayer(name);
					if(op.hasPlayedBefore())
					{
						lore.add("§cOFFLINE");
						lore.add("§8UUID:§7 " + op.getUniqueId());
					}
					else
					{
						lore.add("§cOFFLINE");
						lore.add("§8UUID:§7 Not Obtainable.");
					}
				}
				lore.add("§8Reason:§7 " + reportfiles.getString("reason"));
				lore.add("§8Reported By:§7 " + reportfiles.getString("reporter"));
				lore.add("§8Date/Time:§7 " + reportfiles.getString("tor"));
				// The report id is the file name without .yml, so 12.yml shows as 12.
				lore.add("§8Report Id:§7 " + fn.replace(".yml", ""));
				lore.add("§8§m-----------------------------------------");
				// These click hints are lore text only; nothing in this class attaches behaviour
				// to them.
				lore.add("§8Left Click:§7 Teleport to players location.");
				lore.add("§8Right Click:§7 Freeze the player.");
				lore.add("§8Shift Left Click:§7 Remove the report.");
				lore.add("§8Shift Right Click:§7 Remove all reports about this player.");
				meta.setLore(lore);
				skull.setItemMeta(meta);
				inv.addItem(skull);
			}
			catch (IOException|InvalidConfigurationException e)
			{
				e.printStackTrace();
			}
		}
		return inv;
	}
	/**
	 * Builds the page before pageno in the same way as nextPage. Going back from page 2 gives page
	 * index 0, which covers files 0 to 44.
	 */
	public static Inventory lastPage(int pageno, int maxno)
	{
		YamlConfiguration reportfiles = new YamlConfiguration();
		pageno = pageno - 1;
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
		// Page 1 has no earlier page, so its Back book is removed.
		if(pageno == 1)
		{
			inv.setItem(45, new ItemStack(Material.AIR));
		}
		int file_size = new File(Main.plugin.getDataFolder() + "/reports").listFiles().length;
		int page = pageno -1;
		int entriesPerPage = 45;
		int startIndex = page * entriesPerPage;
		int endIndex = startIndex + entriesPerPage;
		// With 40 reports, page 1 clamps endIndex from 45 to 40 and drops the Next book.
		if((endIndex) >= file_size)
		{
			endIndex = file_size;
			inv.setItem(53, new ItemStack(Material.AIR));
		}
		ArrayList<String> listfile = new ArrayList();
		for(File file : new File(Main.plugin.getDataFolder() + "/reports").listFiles())
		{
			listfile.add(file.getName());
		}
		for(String fn : listfile.subList(Math.min(startIndex, endIndex), endIndex))
		{
			try
			{
				reportfiles.load(new File(Main.plugin.getDataFolder() + "/reports/" + fn));
				String name = (String)reportfiles.get("name");
				ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
				SkullMeta meta = (SkullMeta)skull.getItemMeta();
				meta.setOwner(name);
				meta.setDisplayName("§3" + name);
				ArrayList<String> lore = new ArrayList();
				if(Bukkit.getPlayerExact(name) != null)
				{
					lore.add("§aONLINE");
					lore.add("§8UUID:§7 " + Bukkit.getPlayerExact(reportfiles.getString("name")).getUniqueId());
				}
				if(Bukkit.getPlayerExact(name) == null)
				{
					OfflinePlayer op = Bukkit.getOfflinePlayer(name);
					if(op.hasPlayedBefore())
					{
						lore.add("§cOFFLINE");
						lore.add("§8UUID:§7 " + op.getUniqueId());
					}
					else
					{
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
			}
			catch (IOException|InvalidConfigurationException e)
			{
				e.printStackTrace();
			}
		}
		return inv;
	}
	/**
	 * Builds the first reports page, which has no Back book. The title's total counts how many
	 * multiples of 45 the report count exceeds: 100 reports exceed 45 and 90 but not 135, so the
	 * title reads (1/3), and zero reports still read (1/1).
	 */
	public static Inventory reported()
	{
		int file_size = new File(Main.plugin.getDataFolder() + "/reports").listFiles().length;
		// One page per 45 reports, capped at 50 pages
		int page = 1;
		for(int i = 1; i < 100; i++)
		{
			int increment = 45 * i;
			if(file_size > increment)
			{
				page++;
			}
		}
		if(page > 50)
		{
			page = 50;
		}
		Inventory reported = Bukkit.createInventory(null, 54, "§c§LReports: (1/" + page +")");
		YamlConfiguration reportfiles = new YamlConfiguration();
		File[] dir = new File(Main.plugin.getDataFolder() + "/reports").listFiles();
		// With more than 45 reports, only the first 45 in listing order are shown and a Next book
		// is added. With 45 or fewer, every file fits in slots 0 to 44 and no book is placed.
		if(file_size > 45)
		{
			ArrayList<String> listfile = new ArrayList();
			for(File file : new File(Main.plugin.getDataFolder() + "/reports").listFiles())
			{
				listfile.add(file.getName());
			}
			for(String fn : listfile.subList(0, 45))
			{
				try
				{
					reportfiles.load(new File(Main.plugin.getDataFolder() + "/reports/" + fn));
					String name = (String)reportfiles.get("name");
					ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
					SkullMeta meta = (SkullMeta)skull.getItemMeta();
					meta.setOwner(name);
					meta.setDisplayName("§3" + name);
					ArrayList<String> lore = new ArrayList();
					if(Bukkit.getPlayerExact(name) != null)
					{
						lore.add("§aONLINE");
						lore.add("§8UUID:§7 " + Bukkit.getPlayerExact(reportfiles.getString("name")).getUniqueId());
					}
					if(Bukkit.getPlayerExact(name) == null)
					{
						OfflinePlayer op = Bukkit.getOfflinePlayer(name);
						if(op.hasPlayedBefore())
						{
							lore.add("§cOFFLINE");
							lore.add("§8UUID:§7 " + op.getUniqueId());
						}
						else
						{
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
					lore.add("§8Right Click:§7 Open punish menu.");
					lore.add("§8Shift Left Click:§7 Remove the report.");
					lore.add("§8Shift Right Click:§7 Remove all reports about this player.");
					meta.setLore(lore);
					skull.setItemMeta(meta);
					reported.addItem(skull);
					ItemStack next = new ItemStack(Material.BOOK);
					ItemMeta nm = next.getItemMeta();
					nm.setDisplayName("§a§LNext");
					next.setItemMeta(nm);
					reported.setItem(53, next);
				}
				catch (IOException|InvalidConfigurationException e)
				{
					e.printStackTrace();
				}
			}
			return reported;
		}
		for(File file : dir)
		{
			try
			{
				reportfiles.load(file);
				String name = (String)reportfiles.get("name");
				ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
				SkullMeta meta = (SkullMeta)skull.getItemMeta();
				meta.setOwner(name);
				meta.setDisplayName("§3" + name);
				ArrayList<String> lore = new ArrayList();
				if(Bukkit.getPlayerExact(name) != null)
				{
					lore.add("§aONLINE");
					lore.add("§8UUID:§7 " + Bukkit.getPlayerExact(reportfiles.getString("name")).getUniqueId());
				}
				if(Bukkit.getPlayerExact(name) == null)
				{
					OfflinePlayer op = Bukkit.getOfflinePlayer(name);
					if(op.hasPlayedBefore())
					{
						lore.add("§cOFFLINE");
						lore.add("§8UUID:§7 " + op.getUniqueId());
					}
					else
					{
						lore.add("§cOFFLINE");
						lore.add("§8UUID:§7 Not Obtainable.");
					}
				}
				lore.add("§8Reason:§7 " + reportfiles.getString("reason"));
				lore.add("§8Reported By:§7 " + reportfiles.getString("reporter"));
				lore.add("§8Date/Time:§7 " + reportfiles.getString("tor"));
				lore.add("§8Report Id:§7 " + file.getName().replace(".yml", ""));
				lore.add("§8§m--------------------------------------------");
				lore.add("§8Left Click:§7 Teleport to players location.");
				lore.add("§8Right Click:§7 Open punish menu.");
				lore.add("§8Shift Left Click:§7 Remove the report.");
				lore.add("§8Shift Right Click:§7 Remove all reports about this player.");
				meta.setLore(lore);
				skull.setItemMeta(meta);
				reported.addItem(skull);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (InvalidConfigurationException e)
			{
				e.printStackTrace();
			}
		}
		return reported;
	}
	/**
	 * The reason replaces {reason} in each punishment command template and is shown in the lore.
	 */
	public static Inventory punish(OfflinePlayer p, String reason)
	{
		int invSize = FileManager.punishConfig.getInt("inventory-size");
		Inventory inv = Bukkit.createInventory(null, invSize, "§c§LPunish:");
		for(String key : FileManager.punishConfig.getConfigurationSection("punishments").getKeys(false))
		{
			String name = ChatColor.translateAlternateColorCodes('&', FileManager.punishConfig.getString("punishments." + key + ".name"));
			String item = FileManager.punishConfig.getString("punishments." + key + ".item");
			int slot = FileManager.punishConfig.getInt("punishments." + key + ".slot");
			ItemStack stack = new ItemStack(Material.matchMaterial(item));
			ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName(name);
			ArrayList<String> lore = new ArrayList();
			String cmd = FileManager.punishConfig.getString("punishments." + key + ".command").replace("{player}", p.getName()).replace("{reason}", reason);
			lore.add("§8Command:§7 " + cmd);
			meta.setLore(lore);
			stack.setItemMeta(meta);
			inv.setItem(slot, stack);
		}
		return inv;
	}
}
