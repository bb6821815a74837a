/*
 * Converts values of type T to and from configuration nodes. deserialize reads a node into a
 * value, or null, and serialize writes a possibly null value into the given node.
 */
package lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.serialize;

import com.google.common.reflect.TypeToken;

import lv.mtm123.playerads.ninja.leaping.configurate.ConfigurationNode;
import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.ObjectMappingException;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public interface TypeSerializer<T> {

    @Nullable
    T deserialize(@NonNull TypeToken<?> type, @NonNull ConfigurationNode value) throws ObjectMappingException;

    void serialize(@NonNull TypeToken<?> type, @Nullable T obj, @NonNull ConfigurationNode value) throws ObjectMappingException;

}
