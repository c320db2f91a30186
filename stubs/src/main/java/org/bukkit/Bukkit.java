// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

import standin.StandInServer;

public final class Bukkit {
	private static StandInServer server;

	private Bukkit() {
	}

	public static StandInServer getServer() {
		return server;
	}

	public static void setServer(StandInServer server) {
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return server.getOfflinePlayer(name);
	}

	/**
	 * Ignores owner and accepts any size; Bukkit keeps the holder and demands a multiple of nine.
	 */
	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
}
