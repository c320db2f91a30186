// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit;

public enum Material {
	AIR, BOOK, SKULL_ITEM, DIAMOND_SWORD, FEATHER, IRON_SWORD, PAPER, IRON_BOOTS, BARRIER;

	/**
	 * Unlike Bukkit, this stub does not read spaces as underscores.
	 */
	public static Material matchMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equalsIgnoreCase(name)) {
				return material;
			}
		}
		return null;
	}
}
