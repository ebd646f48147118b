/*
 * Starts the game on the client or the dedicated server and checks what the start printed and what
 * it left in the game's registries. That covers which class patches ran, how the slime block is
 * built and registered, its two recipes, and the optional map-colour call into Item Frame Plus.
 * The integration runs when the Item Frame Plus jar is among the mods and logs a warning with a
 * stack trace when its hook class is missing. The nested jobs run inside the game's class loader
 * through Game.run, as in the other tests.
 */
package com.example.slimeblockbackport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.example.slimeblockbackport.client.ClientProxy;
import com.example.slimeblockbackport.client.SlimeBlockRenderer;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;

import org.junit.Test;

public class StartTest {
    /** The transformer's patches; the last two are of client classes. */
    private static final String[] PATCHES = {
        "Entity landing behavior", "piston slime behavior", "moving slime entity launch",
        "translucent prepass", "Forge custom block rendering"
    };
    /**
     * The path of the Item Frame Plus jar comes from the itemframeplus.jar system property.
     */
    private static final File ITEM_FRAME_PLUS = new File(System.getProperty("itemframeplus.jar"));

    @Test
    public void clientStartPatchesTheGameAndBuildsTheSlimeBlock() throws Exception {
        String printed = Game.run(false, ClientStart.class);
        for (String patch : PATCHES) {
            // Each patch must log its name after "[Slime Block Backport] Patched ".
            assertTrue(patch, printed.contains("[Slime Block Backport] Patched " + patch));
        }
    }

    public static class ClientStart implements Runnable {
        @Override
        public void run() {
            assertTrue(SlimeBlockBackport.proxy instanceof ClientProxy);
            Block block = Block.field_71973_m[165];
            assertSame(SlimeBlockBackport.slimeBlock, block);
            assertTrue(RenderingRegistry.instance().handlers.get(block.func_71857_b()) instanceof SlimeBlockRenderer);
            // func_71934_m is called with a null world, so for this block it must not read the
            // world.
            assertEquals(0.0F, block.func_71934_m(null, 0, 0, 0), 0.0F);
            assertEquals(0.8F, block.field_72016_cq, 0.0F);
            assertEquals(1, block.func_71856_s_());
            assertEquals("mob.slime.big", block.stepSound.func_72676_a());
            assertEquals("mob.slime.small", block.stepSound.func_72675_d());
            assertEquals("mob.slime.big", block.stepSound.func_82593_b());
            assertSame(CreativeTabs.field_78031_c, block.creativeTab);
            assertEquals("slimeblockbackport:slime", ((TextureAtlasSprite) block.func_71858_a(0, 0)).iconName);
            assertSame(block, GameRegistry.blocks.get("slimeBlock"));
            assertEquals("Slime Block", LanguageRegistry.names.get(block));
        }
    }

    @Test
    public void dedicatedServerStartUsesTheServerProxyAndLoadsNoClientClass() throws Exception {
        String printed = Game.run(true, ServerStart.class);
        for (int i = 0; i < PATCHES.length; i++) {
            // On the server the first three patches must be logged and the last two, the client
            // ones, must not.
            assertEquals(PATCHES[i], i < 3, printed.contains("[Slime Block Backport] Patched " + PATCHES[i]));
        }
    }

    public static class ServerStart implements Runnable {
        @Override
        public void run() {
            // The proxy must be exactly CommonProxy, not a subclass such as ClientProxy. No render
            // id may be handed out, so slimeRenderId keeps -1.
            assertSame(CommonProxy.class, SlimeBlockBackport.proxy.getClass());
            assertEquals(-1, CommonProxy.slimeRenderId);
            // Any class loaded through the game's loader with ".client." in its name fails the
            // server start.
            for (String name : Launch.classLoader.cachedClasses.keySet()) {
                assertFalse(name, name.contains(".client."));
            }
        }
    }

    @Test
    public void recipesTurnNineSlimeballsIntoASlimeBlockAndBack() throws Exception {
        Game.run(true, Recipes.class);
    }

    public static class Recipes implements Runnable {
        @Override
        public void run() {
            // Recipes are kept as {output, inputs} arrays. Exactly one shaped recipe must turn a 3
            // by 3 of Item.field_77761_aM into one block 165.
            assertEquals(1, GameRegistry.shapedRecipes.size());
            assertStack(165, 1, GameRegistry.shapedRecipes.get(0)[0]);
            assertArrayEquals(new Object[] {"SSS", "SSS", "SSS", 'S', Item.field_77761_aM},
                    (Object[]) GameRegistry.shapedRecipes.get(0)[1]);
            // Exactly one shapeless recipe must turn one block 165 back into 9 of that item.
            assertEquals(1, GameRegistry.shapelessRecipes.size());
            assertStack(Item.field_77761_aM.itemID, 9, GameRegistry.shapelessRecipes.get(0)[0]);
            Object[] inputs = (Object[]) GameRegistry.shapelessRecipes.get(0)[1];
            assertEquals(1, inputs.length);
            assertStack(165, 1, inputs[0]);
        }

        private static void assertStack(int id, int count, Object stack) {
            assertEquals(id, ((ItemStack) stack).itemID);
            assertEquals(count, ((ItemStack) stack).stackSize);
        }
    }

    @Test
    public void itemFramePlusGetsTheMapColourOnlyWhenLoaded() throws Exception {
        assertTrue(Game.run(true, MapColours.class, ITEM_FRAME_PLUS).contains(
                "[Slime Block Backport] Registered Item Frame Plus map colors"));
        // Without the jar, no printed line may name Item Frame Plus at all.
        assertFalse(Game.run(true, null).contains("Item Frame Plus"));
    }

    public static class MapColours implements Runnable {
        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            try {
                // Reflection is needed because MapColorHooks comes only from the other jar.
                // Class.forName resolves through the game's loader, which loaded this job.
                List<int[]> registered = (List<int[]>) Class.forName("com.example.itemframeplus.core.MapColorHooks")
                        .getField("registered").get(null);
                assertEquals(1, registered.size());
                // The entry is block 165, metadata 0, map colour 1, in the order
                // registerBlockMapColor stores them.
                assertArrayEquals(new int[] {165, 0, 1}, registered.get(0));
            } catch (ReflectiveOperationException e) {
                // run() cannot throw checked exceptions, so a reflection failure is wrapped to
                // still fail the test.
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void aFailedMapColourCallIsLoggedWithItsStackTrace() throws Exception {
        File withoutHooks = Files.createTempFile("itemframeplus", ".jar").toFile();
        withoutHooks.deleteOnExit();
        String modClass = "com/example/itemframeplus/ItemFramePlus.class";
        // The explicit (ClassLoader) null selects the newFileSystem(Path, ClassLoader) overload,
        // since a bare null would be ambiguous on newer JDKs.
        try (FileSystem source = FileSystems.newFileSystem(ITEM_FRAME_PLUS.toPath(), (ClassLoader) null);
                JarOutputStream jar = new JarOutputStream(new FileOutputStream(withoutHooks))) {
            // The copied jar holds only the @Mod class and lacks core.MapColorHooks. The mod still
            // loads, but the map-colour call fails.
            jar.putNextEntry(new ZipEntry(modClass));
            jar.write(Files.readAllBytes(source.getPath(modClass)));
        }
        String printed = Game.run(true, null, withoutHooks);
        assertTrue(printed.contains("[Slime Block Backport] WARNING: Item Frame Plus map-color integration failed"));
        // The ClassNotFoundException text must appear in the output, showing that the stack trace
        // was printed with the warning.
        assertTrue(printed.contains("java.lang.ClassNotFoundException: com.example.itemframeplus.core.MapColorHooks"));
    }
}
