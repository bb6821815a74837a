/*
 * Supplies new concurrent maps, so callers can choose which ConcurrentMap implementation backs
 * them.
 */
package lv.mtm123.playerads.ninja.leaping.configurate.util;

import java.util.concurrent.ConcurrentMap;

import org.checkerframework.checker.nullness.qual.NonNull;

@FunctionalInterface
public interface MapFactory {

    <K, V> @NonNull ConcurrentMap<K, V> create();

}
