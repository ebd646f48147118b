/* Stand-in of Minecraft 1.6.4's dedicated server start: loads the game's classes, then the mods. */
package net.minecraft.server;

import cpw.mods.fml.common.Loader;

public class MinecraftServer {
    public static void main(String[] args) throws Exception {
        loadGame();
        Loader.loadMods(false);
        System.out.println("[Minecraft] Dedicated server started");
    }

    /** Loads the game's blocks, items, entities and tile entities, as both sides do when they start. */
    public static void loadGame() throws ClassNotFoundException {
        for (String name : new String[] {"block.Block", "item.Item", "entity.Entity", "tileentity.TileEntityPiston"}) {
            Class.forName("net.minecraft." + name);
        }
    }
}
