// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
