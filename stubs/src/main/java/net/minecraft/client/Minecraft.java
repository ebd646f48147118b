/*
 * Stand-in of Minecraft 1.6.4's client start: opens the LWJGL display, loads the game's classes
 * and its renderers, then the mods, then registers each block's icon from its texture name.
 */
package net.minecraft.client;

import cpw.mods.fml.common.Loader;

import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Icon;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class Minecraft {
    public static void main(String[] args) throws Exception {
        if (!Display.isCreated()) {
            Display.setDisplayMode(new DisplayMode(320, 240));
            Display.create();
        }
        MinecraftServer.loadGame();
        Class.forName("net.minecraft.client.renderer.RenderBlocks");
        Class.forName("net.minecraft.client.renderer.EntityRenderer");
        Loader.loadMods(true);
        for (Block block : Block.field_71973_m) {
            if (block != null) {
                // The stand-in ships none of the game's own textures: its blocks get an icon by id.
                block.blockIcon = block.textureName == null
                        ? new TextureAtlasSprite("minecraft:" + block.field_71990_ca) : registerIcon(block.textureName);
            }
        }
        System.out.println("[Minecraft] Client started");
    }

    /** The icon of "domain:name", read from assets/domain/textures/blocks/name.png. */
    private static Icon registerIcon(String name) throws Exception {
        int colon = name.indexOf(':');
        String path = "assets/" + (colon < 0 ? "minecraft" : name.substring(0, colon))
                + "/textures/blocks/" + name.substring(colon + 1) + ".png";
        InputStream image = Minecraft.class.getClassLoader().getResourceAsStream(path);
        if (image == null || ImageIO.read(image) == null) {
            System.out.println("Using missing texture, unable to load " + path);
            return new TextureAtlasSprite("missingno");
        }
        return new TextureAtlasSprite(name);
    }
}
