package lv.mtm123.playerads.ninja.leaping.configurate.transformation;

import java.util.Iterator;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * A reference to a "path" in a {@link ConfigurationNode}. For matcher
 * consistency, a path should only have paths with the same iterated
 * types.
 *
 * <p>Paths are usually passed as pairs, with the other parameter being
 * a reference to the node the path references.</p>
 */
public interface NodePath extends Iterable<Object> {

    /**
     * Get the element at the provided `index`.
     *
     * @param index the index to query
     * @return the object at the provided index
     */
    Object get(int index);

    /**
     * Get the depth of the path provided.
     *
     * @return how many elements exist in this path
     */
    int size();

    /**
     * Return this object as an array of objects.
     *
     * @return this path as an array
     */
    Object[] getArray();

    /**
     * Redeclared only to mark the returned iterator as never null for the nullness checker.
     */
    @Override
    @NonNull
    Iterator<Object> iterator();
}
