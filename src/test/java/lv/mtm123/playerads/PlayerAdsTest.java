/*
 * Drives PlayerAds end to end through ServerTest's helpers. Each test starts the plugin in a fresh
 * folder, with a given config.yml or the default one. It joins players as ops with a starting
 * balance, then runs commands, clicks slots and chats. It checks the messages received, balances,
 * the saved config.yml and data.yml, and the slots as each client shows them. Tests that sleep
 * depend on real time, so ads lasting fractions of a second run out during the test.
 */
package lv.mtm123.playerads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * One test a job, through the plug-in as the stand-in server runs it.
 */
class PlayerAdsTest extends ServerTest {

    /**
     * Lore of a free ad as slot() renders it, with colours turned back into '&'. With default
     * values a free ad lasts 7 days and costs 1000.0, and the empty entry is a blank lore line.
     */
    static final String FREE_LORE = "[&fClick here to purchase a PlayerAd!, &fDuration: 7d, 00h, 00m, , &fPrice: $1000.0]";
    /**
     * Tail of the lore an owner sees on their own claimed ad, checked with endsWith.
     */
    static final String OWN_LORE = ", , &7Click to extend ad!]";

    @Test
    void enableWritesTheDefaultConfigAndRegistersTheCommands() throws Exception {
        // A null config leaves config.yml unwritten, so the plugin writes its default, which
        // starts with version 2.
        start(null);
        assertTrue(plugin.isEnabled());
        assertTrue(read("config.yml").startsWith("version: 2\n"));
        // Bukkit's dispatch returns false for a label the command map doesn't know, so each alias
        // of both command classes must be registered.
        for (String label : List.of("playerads", "ads", "playeradsadmin", "adsa", "adsadmin")) {
            assertTrue(server.getCommandMap().dispatch(server.getConsoleSender(), label), label);
        }
    }

    @Test
    void enableRefusesWithoutProtocolLibOrVault() throws Exception {
        // Each start builds a new server and plugin, so the two missing dependencies are checked
        // separately.
        start(false, true, null);
        assertFalse(plugin.isEnabled());
        assertTrue(server.getOutput().contains("[SEVERE] [PlayerAds] ProtocolLib not found! Disabling..."));
        start(true, false, null);
        assertFalse(plugin.isEnabled());
        assertTrue(server.getOutput().contains("[SEVERE] [PlayerAds] Vault not found! Disabling..."));
        // A plugin that refused to enable registers no commands, so even the short alias is
        // unknown.
        assertFalse(server.getCommandMap().dispatch(server.getConsoleSender(), "ads"));
    }

    @Test
    void olderConfigIsUpgradedKeepingItsValues() throws Exception {
        // With no version key this counts as an older config. The upgrade keeps the price and the
        // custom message, writes version 2 and drops max-renewal-count.
        start("messages:\n  AD_REMOVED: '&aGone!'\nads:\n- id: 0\n  price: 250.0\n  max-renewal-count: 3\n");
        StandInPlayer p1 = join("p1", 0);
        run(p1, "ads");
        assertTrue(slot(p1, 0).endsWith("&fPrice: $250.0]"));
        String saved = read("config.yml");
        assertTrue(saved.contains("version: 2"));
        assertTrue(saved.contains("AD_REMOVED: '&aGone!'"));
        assertFalse(saved.contains("max-renewal-count"));
    }

    @Test
    void adsOpensTheGuiAndItsButtonsSwitchPages() throws Exception {
        // 91 ads at 45 per page (slots 0 to 44, the bottom row holding buttons) fill pages 0 and 1
        // and leave one ad for page 2.
        start("version: 2\nads:\n" + IntStream.range(0, 91).mapToObj(i -> "- id: " + i + "\n").collect(Collectors.joining()));
        StandInPlayer p1 = join("p1", 0);
        run(p1, "ads");
        assertEquals(54, p1.getOpenView().getTopInventory().getSize());
        assertEquals("SPRUCE_SIGN &e&lPlayerAd slot 1 " + FREE_LORE, slot(p1, 44));
        // The first page has no previous page, so slot 48 holds a filler pane.
        assertEquals(Material.WHITE_STAINED_GLASS_PANE, p1.getWindow().get(48).getType());
        assertEquals("RED_STAINED_GLASS_PANE &cClick to do something []", slot(p1, 49));
        assertEquals("PAPER &7Next Page -> []", slot(p1, 50));
        server.click(p1, 50);
        assertEquals("SPRUCE_SIGN &e&lPlayerAd slot 1 " + FREE_LORE, slot(p1, 0));
        assertEquals("PAPER &7<- Previous page []", slot(p1, 48));
        assertEquals("PAPER &7Next Page -> []", slot(p1, 50));
        server.click(p1, 50);
        // Page 2 holds only ad 90 in slot 0, and with no later page slot 50 falls back to the
        // pane. Pages count from 0.
        assertEquals(Material.AIR, p1.getWindow().get(1).getType());
        assertEquals(Material.WHITE_STAINED_GLASS_PANE, p1.getWindow().get(50).getType());
        assertEquals(2, plugin.getGui().getPageFor(p1));
        server.click(p1, 48);
        assertEquals(1, plugin.getGui().getPageFor(p1));
    }

    @Test
    void commandButtonRunsTheCommandAsThePlayer() throws Exception {
        start(null);
        StandInPlayer p1 = join("p1", 0);
        run(p1, "ads");
        // The click is cancelled so the button can't be taken, the gui closes, and the command
        // runs as the player with their name filled in.
        assertTrue(server.click(p1, 49).isCancelled());
        assertNull(p1.getOpenView());
        assertEquals("[INFO] p1 issued server command: /broadcast p1 did something", server.getOutput().get(server.getOutput().size() - 2));
    }

    @Test
    void buyingTakesThePriceAndClaimsTheAd() throws Exception {
        // player-ad-limit 1 allows one claimed ad per player. p1 can afford the 1000 price once,
        // p2 not at all.
        start("version: 2\nplayer-ad-limit: 1\nads:\n- id: 0\n- id: 1\n");
        StandInPlayer p1 = join("p1", 1500);
        StandInPlayer p2 = join("p2", 500);
        run(p1, "ads");
        // Clicking a free ad only asks for confirmation through a clickable fbuy line. buy() sends
        // that command directly.
        server.click(p1, 0);
        assertEquals("&aDo you really want to buy this for &e1000.0&a? [click: /playerads fbuy 0] [hover: &7Click to buy!]", last(p1));
        buy(p1, 0);
        assertEquals("&aAd bought! Use /ads edit to set text for your ad!", last(p1));
        // 1500 minus 1000 leaves 500, and the claim is saved under the buyer's UUID.
        assertEquals(500, PlayerAds.getEcon().getBalance(p1));
        assertTrue(read("data.yml").contains("claimed-by: " + p1.getUniqueId()));
        run(p2, "ads");
        // Others see a claimed ad as a birch sign naming its buyer, with a blank text line until
        // it is edited.
        assertTrue(slot(p2, 0).startsWith("BIRCH_SIGN &e&lPlayerAd slot 1 [&fPurchased by: &ap1, , &f, , &fExpires in: &a"));

        // Once p1 holds one ad, the limit refuses both the command and a click on the free slot.
        buy(p1, 1);
        assertEquals("&cYou can't buy any more ads!", last(p1));
        run(p1, "ads");
        server.click(p1, 1);
        assertEquals("&cYou can't buy any more ads!", last(p1));
        // A claimed ad can't be bought by another player, and a purchase refused for lack of money
        // leaves the balance at 500.
        buy(p2, 0);
        assertEquals("&cYou can't buy this ad!", last(p2));
        buy(p2, 1);
        assertEquals("&cYou don't have enough money to do that!", last(p2));
        assertEquals(500, PlayerAds.getEcon().getBalance(p2));
    }

    @Test
    void extendingChargesOnlyTheUnitsThatFitUnderTheLimit() throws Exception {
        // Ad 0 keeps the default 7d length and 1000 price, and renews 1d for 10 up to 10d. Ad 1 is
        // free, lasts 1s, and renews 0.5s up to 1.2s.
        start("version: 2\nads:\n- {id: 0, renew-cost: 10, renew-time: 1d, renewal-limit: 10d}\n"
                + "- {id: 1, price: 0, ad-length: 1s, renew-cost: 10, renew-time: 0.5s, renewal-limit: 1.2s}\n");
        StandInPlayer p1 = join("p1", 1100);
        StandInPlayer p2 = join("p2", 100);
        buy(p1, 0);
        run(p1, "ads");
        // Clicking one's own ad offers one renewal. extend with a count only quotes count times
        // cost and time.
        server.click(p1, 0);
        assertEquals("&aDo you really want to extend for &e10.0&a for &e1d, 00h, 00m&a? [click: /playerads fextend 0 1] [hover: &7Click to extend!]", last(p1));
        run(p1, "ads extend 0 5");
        assertEquals("&aDo you really want to extend for &e50.0&a for &e5d, 00h, 00m&a? [click: /playerads fextend 0 5] [hover: &7Click to extend!]", last(p1));
        // Of 5 units only 3 fit. Time left is just under 7d, so 3 days stay under 10d and a fourth
        // would pass it. p1 pays 30 of its 100, keeping 70, and timeleft is saved just under
        // 864,000,000 ms.
        run(p1, "ads fextend 0 5");
        assertEquals("&aAd extended for 3d, 00h, 00m!", last(p1));
        assertEquals(70, PlayerAds.getEcon().getBalance(p1));
        assertTrue(read("data.yml").contains("timeleft: 8639"));
        // At almost 10d one more day would pass the limit, so nothing is charged.
        run(p1, "ads fextend 0 1");
        assertEquals("&7You can't extend this ad anymore!", last(p1));
        assertEquals(70, PlayerAds.getEcon().getBalance(p1));
        // An ad the player doesn't own is reported as if they held none.
        run(p2, "ads fextend 0 1");
        assertEquals("&cYou don't have any active ads!", last(p2));

        // The limit counts the time left now: 1s plus a renewal is past it, 0.6s plus one is not
        buy(p2, 1);
        run(p2, "ads fextend 1 1");
        assertEquals("&7You can't extend this ad anymore!", last(p2));
        Thread.sleep(400);
        run(p2, "ads fextend 1 1");
        // The free purchase left p2's 100 untouched, and one renewal costs 10.
        assertEquals(90, PlayerAds.getEcon().getBalance(p2));
    }

    @Test
    void listShowsOnesOwnAdsEachClickingToEdit() throws Exception {
        // p1 buys up to the limit of 3. Ad 2 lasts 0.2s and has run out after the 300 ms sleep.
        start("version: 2\nplayer-ad-limit: 3\nads:\n- {id: 0}\n- {id: 1}\n- {id: 2, ad-length: 0.2s}\n");
        StandInPlayer p1 = join("p1", 3000);
        StandInPlayer p2 = join("p2", 0);
        buy(p1, 2);
        buy(p1, 0);
        buy(p1, 1);
        Thread.sleep(300);
        // Starting one line past the current end skips one line logged before the listing.
        int from = server.getOutput().size() + 1;
        run(p1, "ads list");
        List<String> lines = server.getOutput().subList(from, server.getOutput().size());
        // Only the header and ads 0 and 1 are listed, not the expired ad 2. The time left may show
        // either 6d, 23h, 59m or 7d, 00h, 00m, since part of the 7 days has passed.
        assertEquals(3, lines.size());
        assertEquals("[p1] &6Your active ads:", lines.get(0));
        for (int id = 0; id < 2; id++) {
            assertTrue(lines.get(id + 1).matches("\\[p1] &7" + (id + 1) + "\\. Ad\\(" + id + "\\)\\. Timeleft: {2}(6d, 23h, 59m|7d, 00h, 00m) "
                    + "\\[click: /playerads edit " + id + "] \\[hover: &6Click to edit!]"), lines.get(id + 1));
        }
        // A player without ads gets only the header, here through the alias l.
        run(p2, "ads l");
        assertEquals("&6Your active ads:", last(p2));
    }

    @Test
    void editingTakesTheNextChatLinesAsTheAdText() throws Exception {
        start("version: 2\nchars-per-ad: 20\nword-wrap-char-threshold: 10\n");
        StandInPlayer p1 = join("p1", 1000);
        StandInPlayer p2 = join("p2", 0);
        buy(p1, 0);
        run(p1, "ads edit 0");
        assertEquals("&7Enter ad text up to 20. Type 'done' to save the text for your ad. Type 'cancel' to cancel.", last(p1));
        run(p1, "ads e 0");
        assertEquals("&cYou are already editing an ad!", last(p1));
        // Each chat line counts its own length, spaces included, so 18 of 20 characters leave 2.
        server.chat(p1, "Hello there friend");
        assertEquals("&7Editing ad text. 2 left. Type 'done' to save the text for your ad. Type 'cancel' to cancel.", last(p1));
        // Only ab of abcdef fits the 2 left, and the rest is dropped.
        server.chat(p1, "abcdef");
        assertTrue(last(p1).startsWith("&7Editing ad text. 0 left."));
        // Chat typed while editing reaches no other player.
        assertNull(last(p2));
        // The ending word matches in any case.
        server.chat(p1, "DONE");
        assertEquals("&7Finished editing ad text.", last(p1));
        assertTrue(read("data.yml").contains("text: Hello there friend ab"));
        run(p1, "ads");
        // The lore wraps at 10. "Hello there" would be 11 characters, so each word stands alone,
        // while "friend ab" (9) stays on one line. Every line gets a white colour code.
        assertTrue(slot(p1, 0).contains("[&fPurchased by: &ap1, , &fHello, &fthere, &ffriend ab, , &fExpires in:"));

        // Both cancel and abort end editing without saving, so the earlier text stays.
        for (String end : List.of("cancel", "abort")) {
            run(p1, "ads edit 0");
            server.chat(p1, "other");
            server.chat(p1, end);
            assertEquals("&7Aborted editing ad text.", last(p1));
        }
        assertTrue(read("data.yml").contains("text: Hello there friend ab"));
        // Once editing ends, chat reaches other players again.
        server.chat(p1, "hi");
        assertEquals("<p1> hi", last(p2));
    }

    @Test
    void removeFreesOnlyOnesOwnAd() throws Exception {
        start(null);
        StandInPlayer p1 = join("p1", 1000);
        StandInPlayer p2 = join("p2", 1000);
        buy(p1, 0);
        run(p2, "ads remove 0");
        assertEquals("&cYou don't have any active ads!", last(p2));
        run(p1, "ads r 0");
        assertEquals("&aAd removed!", last(p1));
        assertFalse(read("data.yml").contains("claimed-by"));
        buy(p2, 0);
        assertEquals("&aAd bought! Use /ads edit to set text for your ad!", last(p2));
    }

    @Test
    void reloadAppliesTheEditedConfig() throws Exception {
        start(null);
        CommandSender console = server.getConsoleSender();
        StandInPlayer p1 = join("p1", 0);
        // The title is changed on disk while the plugin runs. Reload applies it, and the gui shows
        // the & codes as section signs.
        Files.writeString(file("config.yml"), read("config.yml").replace("&a&lPlayerAds", "&bNew title"));
        run(console, "adsa reload");
        assertEquals("&aPlugin reloaded!", last(console));
        run(p1, "ads");
        assertEquals("\u00A7bNew title", p1.getOpenView().getTopInventory().getTitle());
        // A file that isn't valid YAML makes reload fail and report this to the sender.
        Files.writeString(file("config.yml"), "gui-title: [unclosed");
        run(console, "adsadmin r");
        assertEquals("&cFailed to load the plugin. Check console!", last(console));
    }

    @Test
    void staffEditSetsAnyAdsText() throws Exception {
        start(null);
        StandInPlayer p1 = join("p1", 1000);
        StandInPlayer staff = join("staff", 0);
        buy(p1, 0);
        // staff is an op through join, and can start the same chat editing on an ad it doesn't
        // own.
        run(staff, "adsa staffedit 0");
        server.chat(staff, "Staff text");
        server.chat(staff, "done");
        assertTrue(read("data.yml").contains("text: Staff text"));
        run(p1, "ads");
        assertTrue(slot(p1, 0).contains("&fStaff text"));
        // The alias se is refused for an id no ad has.
        run(staff, "adsa se 9");
        assertEquals("&cAd with the specified id doesn't exist!", last(staff));
    }

    @Test
    void staffRemoveFreesAnyAd() throws Exception {
        start(null);
        StandInPlayer p1 = join("p1", 1000);
        CommandSender console = server.getConsoleSender();
        buy(p1, 0);
        // The console can remove any player's ad, which then shows as free again.
        run(console, "adsa staffremove 0");
        assertEquals("&aAd removed!", last(console));
        assertFalse(read("data.yml").contains("claimed-by"));
        run(p1, "ads");
        assertEquals("SPRUCE_SIGN &e&lPlayerAd slot 1 " + FREE_LORE, slot(p1, 0));
        run(console, "adsa sr 9");
        assertEquals("&cAd with the specified id doesn't exist!", last(console));
    }

    @Test
    void ownersSeeTheExtraLoreOnTheirOwnAdsOnly() throws Exception {
        start(null);
        StandInPlayer p1 = join("p1", 1000);
        StandInPlayer p2 = join("p2", 1000);
        buy(p1, 0);
        buy(p2, 1);
        run(p1, "ads");
        // The client's slot 0 carries the owner's lore, yet the gui's own item lacks it. The extra
        // lore is added only to what is sent to the owner.
        assertTrue(slot(p1, 0).endsWith(OWN_LORE));
        assertFalse(slot(p1, 1).endsWith(OWN_LORE));
        assertFalse(p1.getOpenView().getTopInventory().getItem(0).getItemMeta().getLore().contains("\u00A77Click to extend ad!"));
        // Opening the gui updates its slots, which reach p1 as SET_SLOT
        p1.getWindow().clear();
        // When p2 opens the gui, the slots reach each viewer rewritten for them: p1 sees the
        // owner's lore on ad 0, p2 on ad 1.
        run(p2, "ads");
        assertTrue(slot(p1, 0).endsWith(OWN_LORE));
        assertFalse(slot(p1, 1).endsWith(OWN_LORE));
        assertFalse(slot(p2, 0).endsWith(OWN_LORE));
        assertTrue(slot(p2, 1).endsWith(OWN_LORE));
    }

    @Test
    void anAdWhoseTimeIsUpIsFreeAgain() throws Exception {
        start("version: 2\nads:\n- {id: 0, ad-length: 0.2s}\n");
        StandInPlayer p1 = join("p1", 2000);
        buy(p1, 0);
        assertTrue(read("data.yml").contains("claimed-by"));
        Thread.sleep(300);
        // An expired ad can't be extended and nothing is charged, so p1 keeps 2000 less the 1000
        // price.
        run(p1, "ads fextend 0 1");
        assertEquals("&7You can't extend this ad anymore!", last(p1));
        assertEquals(1000, PlayerAds.getEcon().getBalance(p1));
        // Opening the gui shows the ad as free again and removes the claim from data.yml.
        run(p1, "ads");
        assertTrue(slot(p1, 0).startsWith("SPRUCE_SIGN"));
        assertFalse(read("data.yml").contains("claimed-by"));
    }

    @Test
    void claimsSurviveARestart() throws Exception {
        start(null);
        StandInPlayer p1 = join("p1", 1000);
        buy(p1, 0);
        run(p1, "ads edit 0");
        server.chat(p1, "Persist");
        server.chat(p1, "done");
        // The next start in the same folder must find the claim and text that were saved here.
        server.stop();
        assertFalse(plugin.isEnabled());

        start(null);
        p1 = join("p1", 0);
        long timeleft = plugin.getAdManager().getAdForPlayer(p1, 0).getTimeleft();
        // Time left is close to the full 7d of 604,800,000 ms, less the few seconds the test has
        // run.
        assertTrue(timeleft > 604_790_000 && timeleft < 604_800_000, String.valueOf(timeleft));
        run(p1, "ads");
        assertTrue(slot(p1, 0).contains("[&fPurchased by: &ap1, , &fPersist, , &fExpires in: &a6d, 23h, 59m"));
    }

    @Test
    void quittingDropsTheEditAndClosingEndsTheRewriting() throws Exception {
        start(null);
        StandInPlayer p1 = join("p1", 1000);
        StandInPlayer p2 = join("p2", 0);
        buy(p1, 0);
        run(p1, "ads edit 0");
        // Quitting mid-edit drops the edit, so after rejoining, chat reaches p2.
        server.quit(p1);
        server.join("p1");
        server.chat(p1, "back");
        assertEquals("<p1> back", last(p2));

        run(p1, "ads");
        // The gui tracks who has it open, and closing the inventory removes p1.
        assertTrue(plugin.getGui().isOpenFor(p1));
        p1.closeInventory();
        assertFalse(plugin.getGui().isOpenFor(p1));
    }

    @Test
    void commandsCheckPermissionsSenderAndArguments() throws Exception {
        start(null);
        StandInPlayer p1 = join("p1", 0);
        // p3 is not an op, so only the permissions added below apply.
        StandInPlayer p3 = server.join("p3");
        run(p3, "ads list");
        assertEquals("&cYou don't have permission to run this command.", last(p3));
        // The base permission alone is not enough, since each subcommand also needs its own node.
        p3.addPermission("playerads.player.command");
        run(p3, "ads list");
        assertEquals("&cYou don't have permission to run this command.", last(p3));
        p3.addPermission("playerads.player.command.list");
        run(p3, "playerads list");
        assertEquals("&6Your active ads:", last(p3));

        CommandSender console = server.getConsoleSender();
        run(console, "ads list");
        assertEquals("&cOnly players can run this command.", last(console));
        run(p1, "ads extend 0");
        // A missing argument prints the subcommand's usage.
        assertEquals("Usage: /playerads extend <id> <units>", last(p1));
        run(p1, "ads fbuy x");
        // The int argument reader turns a non-number into this message.
        assertEquals("&cPlease specify a number, not 'x'.", last(p1));
        run(p1, "ads nonsense");
        // An unknown subcommand prints the usages, the last of them being remove.
        assertEquals("/playerads remove <id>", last(p1));
        // help lists all seven usages in this order. substring(10) strips the "[CONSOLE] " prefix
        // of each output line.
        run(console, "help playerads");
        assertEquals(List.of("/playerads", "/playerads edit <id>", "/playerads extend <id> <units>", "/playerads fbuy <id>",
                "/playerads fextend <id> <units>", "/playerads list", "/playerads remove <id>"),
                server.getOutput().subList(server.getOutput().size() - 7, server.getOutput().size()).stream()
                        .map(s -> s.substring(10)).collect(Collectors.toList()));
    }
}
