/*
 * Stand-in for ProtocolLib's ProtocolLibrary (ProtocolLib, not served here): the protocol manager of the
 * stand-in ProtocolLib plug-in, null while that plug-in is left out.
 */
package com.comphenix.protocol;

public final class ProtocolLibrary {

    private static ProtocolManager protocolManager;

    private ProtocolLibrary() { }

    public static ProtocolManager getProtocolManager() {
        return protocolManager;
    }

    public static void setProtocolManager(ProtocolManager manager) {
        protocolManager = manager;
    }
}
