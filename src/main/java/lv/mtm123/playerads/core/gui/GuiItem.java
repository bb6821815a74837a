package lv.mtm123.playerads.core.gui;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * An item shown in the gui, with what a click on it does
 */
public class GuiItem {

    private final ItemStack item;
    private final Consumer<InventoryClickEvent> consumer;

    public GuiItem(ItemStack item, Consumer<InventoryClickEvent> consumer) {
        this.item = item;
        this.consumer = consumer;
    }

    public ItemStack getItem() {
        return item;
    }

    public Consumer<InventoryClickEvent> getConsumer() {
        return consumer;
    }
}
