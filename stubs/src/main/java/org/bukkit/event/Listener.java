// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.event;

public interface Listener {
}
