package lv.mtm123.playerads.core.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

/**
 * Marker holder used to recognise the Gui's inventories
 */
public class CustomHolder implements InventoryHolder {

    /**
     * Only the holder's type matters here: the click listener tests for it with instanceof to
     * recognise gui inventories.
     */
    @Override
    public @NotNull Inventory getInventory() {
        return null;
    }
}
