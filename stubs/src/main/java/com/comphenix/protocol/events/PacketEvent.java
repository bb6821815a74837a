/*
 * Stand-in for ProtocolLib's PacketEvent (ProtocolLib, not served here): a packet on its way to a player.
 */
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.entity.Player;

public class PacketEvent {

    private final PacketContainer packet;
    private final Player player;

    public PacketEvent(PacketContainer packet, Player player) {
        this.packet = packet;
        this.player = player;
    }

    public PacketContainer getPacket() {
        return packet;
    }

    public Player getPlayer() {
        return player;
    }

    public PacketType getPacketType() {
        return packet.getType();
    }
}
