/*
 * Stand-in for ProtocolLib's ProtocolManager (ProtocolLib, not served here): the packet listeners that see
 * each packet the server sends a player.
 */
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class ProtocolManager {

    private final List<PacketAdapter> listeners = new ArrayList<>();

    public void addPacketListener(PacketAdapter listener) {
        listeners.add(listener);
    }

    /**
     * Passes a packet on its way to a player through the listeners of its type.
     */
    public void onPacketSending(Player receiver, PacketContainer packet) {
        for (PacketAdapter listener : listeners) {
            if (listener.getSendingTypes().contains(packet.getType())) {
                listener.onPacketSending(new PacketEvent(packet, receiver));
            }
        }
    }
}
