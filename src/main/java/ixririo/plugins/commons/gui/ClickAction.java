/*
 * Callback run when its slot in a Gui is clicked.
 */
package ixririo.plugins.commons.gui;

import org.bukkit.event.inventory.InventoryClickEvent;

public interface ClickAction {

	void onClick(InventoryClickEvent e);

}
