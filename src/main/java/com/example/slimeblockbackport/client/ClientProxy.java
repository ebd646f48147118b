/*
 * Reserves a new block render id on the client and registers SlimeBlockRenderer under it.
 */
package com.example.slimeblockbackport.client;

import com.example.slimeblockbackport.CommonProxy;

import cpw.mods.fml.client.registry.RenderingRegistry;

public class ClientProxy extends CommonProxy {

    @Override
    public void registerRenderers() {
        // The id is assigned first because the handler's getRenderId reads this field when the
        // handler is registered.
        slimeRenderId = RenderingRegistry.getNextAvailableRenderId();
        RenderingRegistry.registerBlockHandler(new SlimeBlockRenderer());
    }
}
