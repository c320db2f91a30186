// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** What a player is looking at. */
public class InventoryView {
	private final HumanEntity player;

	public InventoryView(HumanEntity player) {
		this.player = player;
	}

	public void close() {
		player.closeInventory();
	}
}
