/*
 * Builds and runs a paged chest gui of ads. init lays out 45 ad slots per page plus a bottom row
 * of buttons and filler panes, and stores each slot's item and click action in a table keyed by
 * page and slot. openGui and openPage refresh the ad slots, record which page each player is
 * viewing and show that page's inventory, which every viewer of the page shares. handleClick runs
 * the clicked slot's action, and handleClose drops the player's page record. init must run before
 * any page is opened, because the page inventories are created there.
 */
package lv.mtm123.playerads.core.gui;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lv.mtm123.playerads.PlayerAds;
import lv.mtm123.playerads.core.Ad;
import lv.mtm123.playerads.core.AdManager;
import lv.mtm123.playerads.spigotutils.item.ItemBuilder;
import lv.mtm123.playerads.util.StringUtil;
import lv.mtm123.playerads.util.config.ColoredText;
import lv.mtm123.playerads.util.config.Config;
import lv.mtm123.playerads.util.config.ItemConfig;

import org.apache.commons.lang.time.DurationFormatUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Gui {

    private final PlayerAds plugin;
    private final Config config;
    /**
     * Row is the page number, or -1 for bottom-row items shared by all pages; column is the slot
     * within the page. Row -1, column -1 holds the filler pane, whose click action does nothing.
     */
    private final Table<Integer, Integer, GuiItem> items;

    /** Gui pages */
    private final Map<Integer, Inventory> inventories;

    /**
     * Holds an entry for each player with the gui open, mapped to the page they are viewing. The
     * entry exists only between openPage and the player's close event, and isOpenFor checks it.
     */
    private final Map<UUID, Integer> openedPages;
    /**
     * Page count, fixed by init from the number of configured ads.
     */
    private int pages;

    public Gui(PlayerAds plugin, Config config) {
        this.plugin = plugin;
        this.config = config;
        this.items = HashBasedTable.create();
        this.inventories = new HashMap<>();

        this.openedPages = new HashMap<>();
    }

    public void init() {
        items.put(-1, -1, new GuiItem(buildItem(config.getPaneItem()), e -> {}));
        // For example, 46 ads give ceil(46 / 45.0) = 2 pages and 45 ads give 1. With no ads there
        // is still one page, holding only the bottom row, so the gui can open.
        pages = Math.max(1, (int) Math.ceil(config.getAds().size() / 45d));

        // Add buttons for switching pages
        if (pages > 1) {
            // Back button: a missing page record counts as the last page. On page 0 the result is
            // -1 and the click does nothing, so the pane shown at slot 48 of the first page does
            // nothing when clicked.
            items.put(-1, 48, new GuiItem(buildItem(config.getPreviousPageItem()), e -> {
                int newPage = openedPages.getOrDefault(e.getWhoClicked().getUniqueId(), pages - 1) - 1;
                if (newPage < 0) {
                    return;
                }
                openPage(((Player) e.getWhoClicked()), newPage);
            }));
            // Forward button: a missing page record counts as page 0. On the last page the next
            // index is past pages - 1, so the pane shown at slot 50 there does nothing when
            // clicked.
            items.put(-1, 50, new GuiItem(buildItem(config.getNextPageItem()), e -> {
                int newPage = openedPages.getOrDefault(e.getWhoClicked().getUniqueId(), 0) + 1;
                if (newPage > pages - 1) {
                    return;
                }
                openPage(((Player) e.getWhoClicked()), newPage);
            }));
        }

        // Closes the gui, then makes the clicker run the configured command with %player% replaced
        // by their name.
        items.put(-1, 49, new GuiItem(buildItem(config.getCommandItem()), e -> {
                Player whoClicked = ((Player) e.getWhoClicked());
                whoClicked.closeInventory();
                Bukkit.dispatchCommand(whoClicked, config.getCommandItem().getCommand().replace("%player%", whoClicked.getName()));
        }));

        AdManager adManager = plugin.getAdManager();

        for (int page = 0; page < pages; page++) {
            // Each page is its own 54-slot inventory. Its CustomHolder lets the click listener
            // recognise it; the top 45 slots hold ads and the last row holds buttons.
            Inventory inventory = Bukkit.createInventory(new CustomHolder(), 54, config.getGuiTitle().get());
            inventories.put(page, inventory);
            for (int i = 0; i < 45; i++) {
                // The ad index is page * 45 + slot, so page 1, slot 0 shows ad 45. Filling stops
                // at the first missing ad.
                Ad ad = adManager.getAds().get(i + (page * 45));
                if (ad == null) {
                    break;
                }
                GuiItem guiItem = buildGuiItemForAd(adManager, ad);

                items.put(page, i, guiItem);
                inventory.setItem(i, guiItem.getItem());
            }

            // Add the "next page" button to every page except the last one
            if (page < pages - 1) {
                inventory.setItem(50, items.get(-1, 50).getItem());
            }
            // Add a pane on the next page button instead
            else {
                inventory.setItem(50, items.get(-1, -1).getItem());
            }

            // Add the "previous page" button to every page except the first one
            if (page != 0) {
                inventory.setItem(48, items.get(-1, 48).getItem());
            }

            // Add the command button
            inventory.setItem(49, items.get(-1, 49).getItem());

            // Fill the bottom row with pane items
            for (int i = 45; i < 54; i++) {
                // Only empty bottom-row slots get a pane, so the buttons placed above stay.
                ItemStack item = inventory.getItem(i);
                if (item == null || item.getType() == Material.AIR) {
                    inventory.setItem(i, items.get(-1, -1).getItem());
                }
            }
        }
    }

    /**
     * @param player player
     * @return true if the player has opened the gui
     */
    public boolean isOpenFor(Player player) {
        return openedPages.containsKey(player.getUniqueId());
    }

    /**
     * Get the page the gui is opened for the player on
     * <b>Make sure the player has the gui opened before calling this!</b>
     * @see Gui#isOpenFor(Player player)
     * @param player player
     * @return page number
     */
    public int getPageFor(Player player) {
        return openedPages.get(player.getUniqueId());
    }

    public void openPage(Player player, int page) {
        // Closing first fires the close event, which removes the player's page record. The record
        // is written only after that, so the switch away from the old page does not wipe it.
        player.closeInventory();
        updatePage(page);
        openedPages.put(player.getUniqueId(), page);
        player.openInventory(inventories.get(page));
    }

    private void updatePage(int page) {
        // Refreshes every ad slot from the first page through this one; for page 1 that covers
        // absolute slots 0 to 89.
        for (int slot = 0; slot < (page + 1) * 45d; slot++) {
            updateItem(slot);
        }
    }

    public void openGui(Player player) {
        openPage(player, 0);
    }

    public void handleClick(int slot, InventoryClickEvent event) {
        int page;
        // Bottom-row slots 45 to 53 are looked up in row -1, so one button entry serves every
        // page. Other slots use the page the player is on.
        if (slot >= 45) {
            page = -1;
        } else {
            page = openedPages.get(event.getWhoClicked().getUniqueId());
        }
        GuiItem item = items.get(page, slot);
        // Panes and empty slots have no entry, so clicks on them are ignored.
        if (item == null) {
            return;
        }
        item.getConsumer().accept(event);
    }

    public void closeAll() {
        // A copy is streamed, because closing fires the close event, which removes the player's
        // page entry.
        new ArrayList<>(openedPages.keySet()).stream()
                .map(Bukkit::getPlayer)
                .filter(p -> p != null && p.isOnline())
                .forEach(HumanEntity::closeInventory);
    }

    /**
     * Not thread safe
     * @param slot the slot of the gui item
     */
    public void updateItem(int slot) {
        // Absolute slot 97 gives page 2 and index 7.
        int page = (int) (slot / 45d);
        int index = slot % 45;
        Ad ad = plugin.getAdManager().getAd(slot);
        // A slot with no ad keeps whatever item it already had.
        if (ad == null) {
            return;
        }
        GuiItem guiItem = buildGuiItemForAd(plugin.getAdManager(), ad);
        // Both the click table and the shared page inventory are replaced, so the new item and
        // action take effect together.
        items.put(page, index, guiItem);
        inventories.get(page).setItem(index, guiItem.getItem());
    }

    public void handleClose(Player player) {
        openedPages.remove(player.getUniqueId());
    }

    private ItemStack buildItem(ItemConfig item) {
        ItemBuilder builder = new ItemBuilder(item.getMaterial());
        builder.withLore(item.getLore().stream().map(ColoredText::get).collect(Collectors.toList()));
        builder.withName(item.getTitle().get());
        return builder.build();
    }

    private GuiItem buildGuiItemForAd(AdManager adManager, Ad ad) {
        ItemBuilder builder = new ItemBuilder();
        List<String> lore;
        Consumer<InventoryClickEvent> consumer;

        // A claimed ad shows its owner's name (or "Unknown player"), its remaining time and its
        // wrapped text. An unclaimed ad shows its length and price instead.
        if (ad.isClaimed()) {
            builder.withMat(config.getClaimedAdSlotMaterial());
            String name = Bukkit.getOfflinePlayer(ad.getClaimedBy()).getName();
            if (name == null) {
                name = "Unknown player";
            }

            String timeLeft = DurationFormatUtils.formatDuration(
                    ad.getTimeleft(),
                    config.getTimeFormat());

            List<String> text = StringUtil.wrapToList(ad.getText(), config.getWordWrapCharThreshold());
            lore = new ArrayList<>();
            for (ColoredText ct : ad.getConfigAd().getAdFormat()) {
                String line = ct.get();
                // A format line containing %text% is replaced entirely by the wrapped ad text.
                // Each wrapped line is prefixed with the colour codes in effect at the end of that
                // format line.
                if (line.contains("%text%")) {
                    text.replaceAll(ChatColor.getLastColors(line)::concat);
                    lore.addAll(text);
                    continue;
                }
                lore.add(line.replace("%player%", name)
                        .replace("%time%", timeLeft));
            }
            consumer = event -> {
                // Only the owner can act on a claimed slot; their click closes the gui and calls
                // startExtending with 1.
                if (!event.getWhoClicked().getUniqueId().equals(ad.getClaimedBy())) {
                    return;
                }
                event.getWhoClicked().closeInventory();
                adManager.startExtending(((Player) event.getWhoClicked()), ad.getId(), 1);
            };
        } else {
            builder.withMat(config.getAdSlotMaterial());
            String adLength = DurationFormatUtils.formatDuration(ad.getConfigAd().getAdLength().getMilis(),
                    config.getTimeFormat());
            lore = ad.getConfigAd().getUnpurchasedAdFormat().stream()
                    .map(ct -> ct.get()
                            .replace("%time%", adLength)
                            .replace("%price%", String.valueOf(ad.getConfigAd().getPrice())))
                    .collect(Collectors.toList());

            // Any player who clicks an unclaimed slot closes the gui and starts buying it.
            consumer = event -> {
                event.getWhoClicked().closeInventory();
                adManager.startBuying(ad, (Player) event.getWhoClicked());
            };
        }
        builder.withName(ad.getConfigAd().getTitle().get());
        builder.withLore(lore);

        return new GuiItem(builder.build(), consumer);
    }

}
