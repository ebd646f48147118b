/*
 * Server-side proxy holding the shared render id, which stays -1 unless ClientProxy overwrites it.
 */
package com.example.slimeblockbackport;

public class CommonProxy {
    public static int slimeRenderId = -1;

    public void registerRenderers() {
        // Server side does nothing.
    }
}
