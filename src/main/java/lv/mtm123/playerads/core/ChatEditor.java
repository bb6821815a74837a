/*
 * Tracks chat text entry for ads, one session per player UUID, each pairing the Ad being edited
 * with a ListBuffer sized to the configured character limit. A caller starts a session, appends
 * text, then either ends it to get the buffered text or aborts it. closeSessionsFor drops every
 * session on one ad. appendText, getCharactersLeft and endSession require an open session and
 * throw NullPointerException without one.
 */
package lv.mtm123.playerads.core;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lv.mtm123.playerads.util.ListBuffer;
import lv.mtm123.playerads.util.config.Config;
import lv.mtm123.playerads.util.config.Message;

import org.bukkit.entity.Player;

public class ChatEditor {

    private final Config config;
    private final Map<UUID, Session> sessions;

    public ChatEditor(Config config) {
        this.config = config;
        this.sessions = new ConcurrentHashMap<>();
    }

    public void startSession(Ad ad, Player player) {
        // A new session replaces any the player already had, and its text is discarded.
        sessions.put(player.getUniqueId(), new Session(ad, new ListBuffer(config.getCharsPerAd())));
        player.sendMessage(config.getMessage(Message.ENTER_AD_TEXT).get()
                .replace("%characters%", String.valueOf(config.getCharsPerAd())));
    }

    public void appendText(Player player, String text) {
        sessions.get(player.getUniqueId()).getBuffer().add(text);
    }

    public int getCharactersLeft(Player player) {
        // Clamped at 0 in case the buffered count passes the limit: a limit of 100 with 104
        // buffered gives 0.
        return Math.max(config.getCharsPerAd() - sessions.get(player.getUniqueId()).getBuffer().getCharCount(), 0);
    }

    public Session getSession(Player player) {
        return sessions.get(player.getUniqueId());
    }

    public String endSession(Player player) {
        return sessions.remove(player.getUniqueId()).getBuffer().toString();
    }

    public void abortSession(Player player) {
        sessions.remove(player.getUniqueId());
    }

    public boolean hasSession(Player player) {
        return sessions.containsKey(player.getUniqueId());
    }

    public void closeSessionsFor(Ad ad) {
        // Matches by identity, so only sessions holding this exact Ad instance are removed,
        // whichever players own them.
        sessions.values().removeIf(s -> s.getAd() == ad);
    }

    public static class Session {

        private final Ad ad;
        private final ListBuffer buffer;

        private Session(Ad ad, ListBuffer buffer) {
            this.ad = ad;
            this.buffer = buffer;
        }

        public Ad getAd() {
            return ad;
        }

        public ListBuffer getBuffer() {
            return buffer;
        }

    }

}
