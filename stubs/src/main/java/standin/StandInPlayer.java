/*
 * Stand-in server's player: its open window, and its client's view of that window as the window packets,
 * passed through ProtocolLib's listeners, left it. Not a Minecraft client.
 */
package standin;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StandInPlayer extends Sender implements Player {

    private final UUID id;
    private boolean online;
    private InventoryView view;
    private int windowId;
    private String windowTitle;
    /** The client's slots of the open window */
    private final Map<Integer, ItemStack> window = new TreeMap<>();

    public StandInPlayer(Server server, String name, UUID id) {
        super(server, name);
        this.id = id;
    }

    /** The UUID an offline-mode server gives a name */
    static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    void setOnline(boolean online) {
        this.online = online;
    }

    public InventoryView getOpenView() {
        return view;
    }

    public Map<Integer, ItemStack> getWindow() {
        return window;
    }

    /**
     * Prints a message's text, then its click command and hover text.
     */
    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent... components) {
                String line = BaseComponent.toLegacyText(components);
                for (BaseComponent component : components) {
                    if (component.getClickEvent() != null) {
                        line += " [click: " + component.getClickEvent().getValue() + "] [hover: "
                                + BaseComponent.toLegacyText(component.getHoverEvent().getValue()) + "]";
                        break;
                    }
                }
                StandInPlayer.this.sendMessage(line);
            }
        };
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent is fired here, unlike Bukkit, where a listener can cancel the
        // opening.
        closeInventory();
        view = new InventoryView(inventory, this);
        inventory.getViewers().add(this);
        // Window 0 is the player's own inventory
        windowId++;
        windowTitle = inventory.getTitle();
        List<ItemStack> items = new ArrayList<>();
        // Only the top inventory's slots are sent; a server's window-items packet also carries the
        // player's own inventory slots after them.
        for (int i = 0; i < inventory.getSize(); i++) {
            items.add(serialized(inventory.getItem(i)));
        }
        send(new PacketContainer(PacketType.Play.Server.WINDOW_ITEMS, windowId, items));
        return view;
    }

    @Override
    public void closeInventory() {
        if (view == null) {
            return;
        }
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        view.getTopInventory().getViewers().remove(this);
        view = null;
        windowTitle = null;
        window.clear();
    }

    /** Sends a changed slot of the open window */
    public void sendSlot(int slot, ItemStack item) {
        send(new PacketContainer(PacketType.Play.Server.SET_SLOT, windowId, slot, serialized(item)));
    }

    /** An item as a server writes it into a packet: a copy, an empty slot as air */
    private static ItemStack serialized(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR) : item.clone();
    }

    private void send(PacketContainer packet) {
        if (ProtocolLibrary.getProtocolManager() != null) {
            ProtocolLibrary.getProtocolManager().onPacketSending(this, packet);
        }
        if (packet.getType() == PacketType.Play.Server.WINDOW_ITEMS) {
            List<ItemStack> items = packet.getItemListModifier().read(0);
            for (int i = 0; i < items.size(); i++) {
                window.put(i, items.get(i));
            }
        } else {
            window.put(packet.getIntegers().read(1), packet.getItemModifier().read(0));
        }
    }

    /**
     * Prints the window's title, then each non-empty slot: material, name and lore.
     */
    public void printView() {
        if (windowTitle == null) {
            server.print("[" + getName() + " view] no window open");
            return;
        }
        server.print("[" + getName() + " view] " + windowTitle.replace('\u00A7', '&'));
        window.forEach((slot, item) -> {
            if (item.getType() != Material.AIR) {
                ItemMeta meta = item.getItemMeta();
                List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
                server.print(("  " + slot + ": " + item.getType() + " \"" + meta.getDisplayName() + "\" "
                        + String.join(" | ", lore)).replace('\u00A7', '&'));
            }
        });
    }
}
