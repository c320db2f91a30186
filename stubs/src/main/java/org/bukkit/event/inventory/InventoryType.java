// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.event.inventory;

public final class InventoryType {
	private InventoryType() {
	}

	public enum SlotType {
		CONTAINER
	}
}
