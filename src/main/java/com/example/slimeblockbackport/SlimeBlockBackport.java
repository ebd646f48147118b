/*
 * Mod entry point. preInit sets up the render proxy, then builds and registers the slime block
 * with a 3x3 craft recipe and a recipe that turns it back into slimeballs. init then tries,
 * through reflection, to register map colors with the mod loaded as itemframeplus.
 */
package com.example.slimeblockbackport;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;

import java.lang.reflect.Method;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

@Mod(modid = "slimeblockbackport", name = "Slime Block Backport", version = "1.0")
public class SlimeBlockBackport {

    @SidedProxy(
        clientSide = "com.example.slimeblockbackport.client.ClientProxy",
        serverSide = "com.example.slimeblockbackport.CommonProxy"
    )
    public static CommonProxy proxy;

    public static Block slimeBlock;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // This runs before the block is built, so on the client slimeRenderId is assigned before
        // func_71857_b can be queried.
        proxy.registerRenderers();

        slimeBlock = new BlockSlime(165)
            .func_71864_b("slimeBlock")
            .func_71848_c(0.0F);

        GameRegistry.registerBlock(slimeBlock, "slimeBlock");
        LanguageRegistry.addName(slimeBlock, "Slime Block");

        /*
         * 3x3 slimeballs into one slime block:
         *
         *   S S S
         *   S S S
         *   S S S
         */
        GameRegistry.addRecipe(
            new ItemStack(slimeBlock, 1),
            "SSS",
            "SSS",
            "SSS",
            'S', Item.field_77761_aM
        );

        // Slime block back into 9 slimeballs.
        GameRegistry.addShapelessRecipe(
            new ItemStack(Item.field_77761_aM, 9),
            new ItemStack(slimeBlock, 1)
        );
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        registerItemFramePlusMapColors();
    }

    private void registerItemFramePlusMapColors() {
        // When the mod is absent, Class.forName would throw. This return keeps that from being
        // logged as a failure on every normal start.
        if (!Loader.isModLoaded("itemframeplus")) {
            return;
        }

        try {
            Class<?> hooks = Class.forName("com.example.itemframeplus.core.MapColorHooks");
            // The method is looked up as a static taking three ints, which is why invoke gets null
            // as its receiver and boxed Integer arguments.
            Method register = hooks.getMethod("registerBlockMapColor", int.class, int.class, int.class);
            register.invoke(null, slimeBlock.field_71990_ca, 0, 1);
            System.out.println("[Slime Block Backport] Registered Item Frame Plus map colors");
        } catch (Throwable t) {
            System.out.println("[Slime Block Backport] WARNING: Item Frame Plus map-color integration failed");
            t.printStackTrace();
        }
    }
}
