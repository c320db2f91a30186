// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
