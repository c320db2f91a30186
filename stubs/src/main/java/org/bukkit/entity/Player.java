// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
	/** Runs "label args..." as if the player had typed it with a leading slash. */
	boolean performCommand(String command);

	boolean teleport(Player destination);
}
