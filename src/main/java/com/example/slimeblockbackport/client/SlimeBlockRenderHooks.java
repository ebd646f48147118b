/*
 * Static helpers that send a block's world and inventory rendering through FML's
 * RenderingRegistry, using the id the block returns from func_71857_b.
 */
package com.example.slimeblockbackport.client;

import com.example.slimeblockbackport.CommonProxy;

import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;

public final class SlimeBlockRenderHooks {

    private SlimeBlockRenderHooks() {
    }

    public static boolean renderCustomWorldBlock(RenderBlocks renderer, Block block, int x, int y, int z) {
        int modelId = block.func_71857_b();
        return RenderingRegistry.instance().renderWorldBlock(renderer, renderer.field_78669_a, x, y, z, block, modelId);
    }

    public static boolean renderCustomInventoryBlock(RenderBlocks renderer, Block block, int metadata) {
        int modelId = block.func_71857_b();

        // Any block not using the slime id gets false back with nothing drawn, so the caller can
        // draw it another way. Only the slime id is rendered here and reported as handled.
        if (modelId != CommonProxy.slimeRenderId) {
            return false;
        }

        RenderingRegistry.instance().renderInventoryBlock(renderer, block, metadata, modelId);
        return true;
    }

    public static boolean shouldRenderItemIn3d(int modelId) {
        return modelId == CommonProxy.slimeRenderId;
    }
}
