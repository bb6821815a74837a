/*
 * Converts ColoredText to and from a configuration node. Reading wraps the node's string in a new
 * ColoredText. Writing stores asRawMessage, so a title written as '&a&lPlayerAds' reads back with
 * the same colours.
 */
package lv.mtm123.playerads.util.serializers;

import com.google.common.reflect.TypeToken;

import lv.mtm123.playerads.ninja.leaping.configurate.ConfigurationNode;
import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.serialize.TypeSerializer;
import lv.mtm123.playerads.util.config.ColoredText;

/**
 * Reads a string with '&' colour codes, and writes it back with them.
 */
public class ColoredTextSerializer implements TypeSerializer<ColoredText> {

    @Override
    public ColoredText deserialize(TypeToken<?> type, ConfigurationNode value) {
        return new ColoredText(value.getString());
    }

    @Override
    public void serialize(TypeToken<?> type, ColoredText obj, ConfigurationNode value) {
        value.setValue(obj.asRawMessage());
    }
}
