// Stand-in for Bukkit's InventoryClickEvent: a click in a slot of an inventory.
package org.bukkit.event.inventory;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

@Getter
@RequiredArgsConstructor
public class InventoryClickEvent extends Event {

    private final Inventory inventory;
    private final int rawSlot;
    @Setter private boolean cancelled;

}
