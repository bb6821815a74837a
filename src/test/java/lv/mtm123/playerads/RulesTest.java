/*
 * Checks the rules under the plugin's features one at a time: Time parsing, Ad renewal limits,
 * ListBuffer's character budget, word wrapping, YAMLStorage loading, and the config round trip of
 * coloured text and times. Most tests build the objects directly. Only the last starts the plugin,
 * stops it, and starts it again on the same folder.
 */
package lv.mtm123.playerads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lv.mtm123.playerads.core.Ad;
import lv.mtm123.playerads.storage.YAMLStorage;
import lv.mtm123.playerads.util.ListBuffer;
import lv.mtm123.playerads.util.StringUtil;
import lv.mtm123.playerads.util.config.Config;
import lv.mtm123.playerads.util.config.ConfigAd;
import lv.mtm123.playerads.util.config.Time;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on.
 */
class RulesTest extends ServerTest {

    /**
     * One day in milliseconds: 24 times 60 times 60 times 1000.
     */
    static final long DAY = 86_400_000;

    @Test
    void timeSumsNumberUnitPairsSplitByNonWordCharacters() {
        // 1.5h gives 1.5 times 3,600,000 = 5,400,000, and "1m, 31s" gives 60,000 plus 31,000. With
        // no separator, 1d12h reads as 0.
        assertEquals(DAY + DAY / 2, new Time("1d 12h").getMilis());
        assertEquals(5_400_000, new Time("1.5h").getMilis());
        assertEquals(91_000, new Time("1m, 31s").getMilis());
        assertEquals(0, new Time("1d12h").getMilis());
        // Upper-case units parse, and toString's output reads back to the same milliseconds.
        Time time = new Time("2D 3H 4m 5s");
        assertEquals(time.getMilis(), new Time(time.toString()).getMilis());
    }

    @Test
    void extendAddsOnlyWholeRenewalsThatFitUnderTheLimit() {
        // Renewals of 1d up to 7d
        Ad ad = new Ad(new ConfigAd(0));
        // With 4d plus 1 ms left, 3 renewals would pass 7d, so 2 of the 5 are added. That leaves
        // 6d plus 1 ms, where even one more day would pass the limit.
        ad.setClaimedBy(UUID.randomUUID(), 4 * DAY + 1, 0);
        assertTrue(ad.canExtend());
        assertEquals(2 * DAY, ad.extend(5));
        assertFalse(ad.canExtend());
        assertEquals(0, ad.extend(1));

        ad.reset();
        ad.setClaimedBy(UUID.randomUUID(), 6 * DAY, 0);
        assertTrue(ad.canExtend());
        // Zero units adds nothing. From 6d one renewal lands exactly on 7d, so reaching the limit
        // is allowed.
        assertEquals(0, ad.extend(0));
        assertEquals(DAY, ad.extend(3));
        assertEquals(7 * DAY, ad.getTimeleft());
    }

    @Test
    void listBufferKeepsOnlyWhatFitsTheCharacterBudget() {
        ListBuffer buffer = new ListBuffer(10);
        // With a budget of 10, hello takes 5, worldwide is cut to world to fill the rest, and more
        // gets nothing. toString ends each kept piece with a space.
        buffer.add("hello");
        buffer.add("worldwide");
        buffer.add("more");
        assertEquals(10, buffer.getCharCount());
        assertEquals("hello world ", buffer.toString());
    }

    @Test
    void wrappingBreaksWordsLongerThanTheThreshold() {
        // abcdefghijkl has 12 characters, more than 5, so it is cut into 5-character pieces. The
        // leftover kl still joins mn, since "kl mn" fits in 5.
        assertEquals(List.of("abcde", "fghij", "kl mn"), StringUtil.wrapToList("abcdefghijkl mn", 5));
    }

    @Test
    void storageSkipsUnknownIdsAndLoadsAnUnparseableClaimerAsUnclaimed() {
        UUID owner = UUID.randomUUID();
        YamlConfiguration data = new YamlConfiguration();
        data.set("ads.0.claimed-by", owner.toString());
        data.set("ads.0.timeleft", 1000);
        data.set("ads.0.text", "hi");
        data.set("ads.1.claimed-by", "not-a-uuid");
        data.set("ads.1.timeleft", 1000);
        data.set("ads.5.claimed-by", owner.toString());
        data.set("ads.5.timeleft", 1000);
        // Id 5 is skipped because new Config() has no ad with that id. Ad 1's claimer is not a
        // UUID, so it loads unclaimed.
        Map<Integer, Ad> ads = new YAMLStorage(data).loadAds(new Config());
        assertEquals(Set.of(0, 1), ads.keySet());
        assertEquals(owner, ads.get(0).getClaimedBy());
        assertEquals(1000, ads.get(0).getTimeleft());
        assertEquals("hi", ads.get(0).getText());
        assertFalse(ads.get(1).isClaimed());
    }

    @Test
    void colouredTextAndTimeReadBackWhatTheyWriteToConfig() throws Exception {
        start(null);
        // The default config writes the title with & codes and the ad length in Time's format.
        // After a restart they read back as section-sign colours and 7 days.
        assertTrue(read("config.yml").contains("gui-title: '&a&lPlayerAds'\n"));
        assertTrue(read("config.yml").contains("ad-length: 7d, 0h, 0m, 0s\n"));
        server.stop();
        start(null);
        assertEquals("\u00A7a\u00A7lPlayerAds", plugin.getPluginConfig().getGuiTitle().get());
        assertEquals(7 * DAY, plugin.getPluginConfig().getAds().get(0).getAdLength().getMilis());
    }
}
