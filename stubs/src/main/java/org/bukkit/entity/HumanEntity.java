// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity {
	String getName();

	InventoryView openInventory(Inventory inventory);

	void closeInventory();

	InventoryView getOpenInventory();
}
