/*
 * Stand-in for ProtocolLib's PacketContainer (ProtocolLib, not served here): a packet's type and fields,
 * read and written by field type.
 */
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class PacketContainer {

    private final PacketType type;
    private final Object[] fields;

    public PacketContainer(PacketType type, Object... fields) {
        this.type = type;
        this.fields = fields;
    }

    public PacketType getType() {
        return type;
    }

    public StructureModifier<Integer> getIntegers() {
        return new StructureModifier<>(fields, Integer.class);
    }

    public StructureModifier<ItemStack> getItemModifier() {
        return new StructureModifier<>(fields, ItemStack.class);
    }

    public StructureModifier<List<ItemStack>> getItemListModifier() {
        return new StructureModifier<>(fields, List.class);
    }
}
