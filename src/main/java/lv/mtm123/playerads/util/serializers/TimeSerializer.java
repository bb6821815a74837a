package lv.mtm123.playerads.util.serializers;

import com.google.common.reflect.TypeToken;

import lv.mtm123.playerads.ninja.leaping.configurate.ConfigurationNode;
import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.serialize.TypeSerializer;
import lv.mtm123.playerads.util.config.Time;

/**
 * Reads a time such as "1d 12h", and writes Time's own format, which reads back the same.
 */
public class TimeSerializer implements TypeSerializer<Time> {

    @Override
    public Time deserialize(TypeToken<?> type, ConfigurationNode value) {
        return new Time(value.getString());
    }

    @Override
    public void serialize(TypeToken<?> type, Time obj, ConfigurationNode value) {
        value.setValue(obj.toString());
    }
}
