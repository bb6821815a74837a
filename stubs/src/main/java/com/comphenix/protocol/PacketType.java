/*
 * Stand-in for ProtocolLib's PacketType (ProtocolLib, not served here): the window packets a server sends.
 */
package com.comphenix.protocol;

public final class PacketType {

    private PacketType() { }

    public static final class Play {

        private Play() { }

        public static final class Server {

            public static final PacketType WINDOW_ITEMS = new PacketType();
            public static final PacketType SET_SLOT = new PacketType();

            private Server() { }
        }
    }
}
