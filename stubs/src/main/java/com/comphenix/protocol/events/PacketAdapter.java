/*
 * Stand-in for ProtocolLib's PacketAdapter (ProtocolLib, not served here): a packet listener for some packet
 * types.
 */
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Arrays;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {

    private final List<PacketType> types;

    public PacketAdapter(Plugin plugin, PacketType... types) {
        this.types = Arrays.asList(types);
    }

    public List<PacketType> getSendingTypes() {
        return types;
    }

    public void onPacketSending(PacketEvent event) { }
}
