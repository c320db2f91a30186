// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** A task that the server runs on its ticks (20 a second). */
public abstract class BukkitRunnable implements Runnable {
	private boolean cancelled;

	/**
	 * The plugin goes unused here, unlike Bukkit.
	 */
	public void runTaskLater(Plugin plugin, long delay) {
		Bukkit.getServer().schedule(this, delay, 0);
	}

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		Bukkit.getServer().schedule(this, delay, period);
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
