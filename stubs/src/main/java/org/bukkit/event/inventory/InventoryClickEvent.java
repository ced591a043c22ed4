// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import lombok.*;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

@Getter
@RequiredArgsConstructor
public class InventoryClickEvent extends Event {

	/**
	 * Bukkit's takes an InventoryView, not an Inventory.
	 */
	private final Inventory inventory;
	private final int rawSlot;
	@Setter private boolean cancelled;

}
