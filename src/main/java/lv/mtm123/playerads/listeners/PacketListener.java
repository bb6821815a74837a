/*
 * Rewrites outgoing inventory packets for a player viewing the ad gui, adding each ad's extra
 * owner lore to copies of the ad items. Packets for window 0, and packets for players without the
 * gui open, pass through untouched. Single-slot updates and whole-window updates are handled
 * separately. Both map the player's current page and the slot to an absolute ad id.
 */
package lv.mtm123.playerads.listeners;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lv.mtm123.playerads.PlayerAds;
import lv.mtm123.playerads.core.Ad;
import lv.mtm123.playerads.util.config.ColoredText;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PacketListener extends PacketAdapter {

    private final PlayerAds plugin;

    public PacketListener(PlayerAds plugin) {
        super(plugin, PacketType.Play.Server.WINDOW_ITEMS, PacketType.Play.Server.SET_SLOT);
        this.plugin = plugin;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    public void onPacketSending(PacketEvent event) {
        PacketContainer packet = event.getPacket();
        // Window id 0 is the player's own inventory, never the gui.
        if (packet.getIntegers().read(0) == 0) {
            return;
        }
        Player player = event.getPlayer();
        if (!plugin.getGui().isOpenFor(player)) {
            return;
        }

        int page = plugin.getGui().getPageFor(event.getPlayer());
        if (event.getPacketType() == PacketType.Play.Server.SET_SLOT) {
            ItemStack item = packet.getItemModifier().read(0);

            if (item == null || item.getType() == Material.AIR) {
                return;
            }

            // The slot is relative to the window. Slots above 44 are the button row or the
            // player's own inventory and hold no ad.
            int slot = packet.getIntegers().read(1);
            if (slot > 44) {
                return;
            }

            if (!plugin.getGui().isOpenFor(player)) {
                return;
            }
            Ad ad = plugin.getAdManager().getAd((page * 45) + slot);
            if (ad == null) {
                return;
            }

            // Only a viewer who owns the ad gets the extra lore.
            if (ad.isClaimed() && ad.getClaimedBy().equals(player.getUniqueId())) {
                // As below, a clone is rewritten and written back into the packet.
                ItemStack clone = item.clone();
                // The server's item belongs to the page inventory that all viewers share, so only
                // the clone is changed.
                rewriteItem(ad, clone);
                packet.getItemModifier().write(0, clone);
            }

            return;
        }

        List<ItemStack> items = packet.getItemListModifier().getValues().get(0);
        // A copy is iterated, because isClaimed() frees an ad whose time ran out, which removes it
        // from the live row.
        for (Ad ad : new ArrayList<>(plugin.getAdManager().getAdsForPlayer(player).values())) {
            if (ad == null) {
                continue;
            }
            // Ad id 50 falls on page 1 in slot 5. Ads on other pages are not in this window.
            int adPage = (int) Math.floor(ad.getId() / 45d);
            if (adPage != page) {
                continue;
            }

            int slot = ad.getId() % 45;
            ItemStack item = items.get(slot);

            if (item == null || item.getType() == Material.AIR) {
                continue;
            }

            if (ad.isClaimed()) {
                ItemStack clone = item.clone();
                rewriteItem(ad, clone);
                items.set(slot, clone);
                // The edited list is written back so the packet carries the clone.
                packet.getItemListModifier().write(0, items);
            }
        }
    }

    private void rewriteItem(Ad ad, ItemStack item) {
        List<String> toAdd = ad.getConfigAd().getExtraLoreForOwnedAds()
                .stream().map(ColoredText::get).collect(Collectors.toList());

        // Items without lore are sent as they are. Otherwise the owned-ad lines are added after
        // the existing lore.
        if (!item.hasItemMeta() || !item.getItemMeta().hasLore()) {
            return;
        }

        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore();
        if (lore == null) {
            lore = toAdd;
        } else {
            lore.addAll(toAdd);
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

}
