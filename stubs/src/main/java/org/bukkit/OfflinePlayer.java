// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean hasPlayedBefore();
}
