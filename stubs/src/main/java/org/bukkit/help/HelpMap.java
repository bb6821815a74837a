/*
 * Stand-in for Bukkit's HelpMap (Bukkit API, not served here): help topics by name.
 */
package org.bukkit.help;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HelpMap {

    private final Map<String, HelpTopic> topics = new HashMap<>();

    public HelpTopic getHelpTopic(String topicName) {
        return topics.get(topicName.toLowerCase(Locale.ENGLISH));
    }

    public void addTopic(HelpTopic topic) {
        topics.put(topic.getName().toLowerCase(Locale.ENGLISH), topic);
    }
}
