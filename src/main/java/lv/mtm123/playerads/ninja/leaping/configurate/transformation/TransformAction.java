package lv.mtm123.playerads.ninja.leaping.configurate.transformation;

import lv.mtm123.playerads.ninja.leaping.configurate.ConfigurationNode;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * An action taken when visiting a path on a node.
 */
@FunctionalInterface
public interface TransformAction {
    /**
     * Visit the provided node at the provided path.
     *
     * @param targetPath the path describing how to access node
     * @param node       the node to be interested in
     * @return the node objects to use as termini for the remainder of the path, may be null
     */
    @Nullable
    Object[] visitPath(ConfigurationTransformation.@NonNull NodePath targetPath, @NonNull ConfigurationNode node);
}
