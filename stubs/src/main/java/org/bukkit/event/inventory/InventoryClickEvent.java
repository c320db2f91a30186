// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of the chest that a player has open. */
public class InventoryClickEvent {
	private final HumanEntity whoClicked;
	private final Inventory inventory;
	private final int slot;
	private final boolean left;
	private final boolean shift;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int slot, boolean left, boolean shift) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.slot = slot;
		this.left = left;
		this.shift = shift;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getCurrentItem() {
		return inventory.getItem(slot);
	}

	/**
	 * Always CONTAINER here; in Bukkit it follows the clicked slot.
	 */
	public SlotType getSlotType() {
		return SlotType.CONTAINER;
	}

	public boolean isLeftClick() {
		return left;
	}

	public boolean isRightClick() {
		return !left;
	}

	public boolean isShiftClick() {
		return shift;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
