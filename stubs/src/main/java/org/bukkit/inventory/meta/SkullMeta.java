// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}
}
