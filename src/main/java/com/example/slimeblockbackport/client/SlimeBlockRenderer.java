/*
 * Draws the slime block as a smaller inner cube inside a full-size outer cube. In the world it
 * reuses the given RenderBlocks with changed bounds; in the inventory it emits both cubes itself
 * between a GL state save and restore. Both paths report the render id found in
 * CommonProxy.slimeRenderId.
 */
package com.example.slimeblockbackport.client;

import com.example.slimeblockbackport.CommonProxy;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.Icon;
import net.minecraft.world.IBlockAccess;

import org.lwjgl.opengl.GL11;

public class SlimeBlockRenderer implements ISimpleBlockRenderingHandler {

    public void renderInventoryBlock(Block block, int metadata, int modelID, RenderBlocks renderer) {
        // The push saves blend, cull and depth-mask state so that glPopAttrib restores the
        // caller's settings. Matrices are not included, which is why the translate is undone by
        // hand.
        GL11.glPushAttrib(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_ENABLE_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glDepthMask(true);
        // This centers the 0..1 cube on the origin. The inner cube spans 0.1875..0.8125, which is
        // 3/16..13/16 of the block and matches its 3..13 texture range. It is drawn before the
        // outer shell, so the shell, drawn after it, blends over it.
        GL11.glTranslatef(-0.5F, -0.5F, -0.5F);

        // Inner cube: texture region 3..13.
        renderInventoryCube(block, metadata,
            0.1875D, 0.1875D, 0.1875D,
            0.8125D, 0.8125D, 0.8125D,
            3.0D, 13.0D,
            3.0D, 13.0D);

        // Outer shell: full texture 0..16.
        renderInventoryCube(block, metadata,
            0.0D, 0.0D, 0.0D,
            1.0D, 1.0D, 1.0D,
            0.0D, 16.0D,
            0.0D, 16.0D);

        GL11.glTranslatef(0.5F, 0.5F, 0.5F);
        GL11.glPopAttrib();
    }

    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block,
            int modelId, RenderBlocks renderer) {
        // The flag lives on the caller's renderer, so its old value is saved here and put back at
        // the end; each pass in between sets it explicitly.
        boolean oldRenderAllFaces = renderer.field_78661_f;
        renderer.field_78661_f = true;

        // Inner block, all faces.
        renderer.func_83020_a(0.1875D, 0.1875D, 0.1875D, 0.8125D, 0.8125D, 0.8125D);
        // These bounds leave a 3/16 gap on every side, so the inner cube sits wholly inside the
        // shell and is drawn with field_78661_f true.
        renderer.func_78570_q(block, x, y, z);

        // The inner block is drawn a second time.
        renderer.func_78570_q(block, x, y, z);

        // Outer block surface.
        renderer.field_78661_f = false;
        // The shell uses full 0..1 bounds with field_78661_f false, and the bounds stay at full
        // size after this method returns.
        renderer.func_83020_a(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
        renderer.func_78570_q(block, x, y, z);

        renderer.field_78661_f = oldRenderAllFaces;
        return true;
    }

    /**
     * Adds the vertices of one axis-aligned box, offset to the block position, to the tessellator.
     * It never calls func_78382_b or func_78381_a, so it only appends to a batch that is already
     * open.
     */
    private static void renderWorldCube(Block block, IBlockAccess world, int blockX, int blockY, int blockZ,
            double minX, double minY, double minZ,
            double maxX, double maxY, double maxZ,
            double textureMinU, double textureMaxU,
            double textureMinV, double textureMaxV,
            int brightness) {
        Tessellator tessellator = Tessellator.field_78398_a;
        // The icon comes from side 0 and the block's world metadata, so all six faces share one
        // texture.
        Icon icon = block.func_71858_a(0, world.func_72805_g(blockX, blockY, blockZ));

        double minU = icon.func_94214_a(textureMinU);
        double maxU = icon.func_94214_a(textureMaxU);
        double minV = icon.func_94207_b(textureMinV);
        double maxV = icon.func_94207_b(textureMaxV);

        // Corners are offsets from the block position: for blockX 10 and minX 0.1875, x0 is
        // 10.1875.
        double x0 = blockX + minX;
        double x1 = blockX + maxX;
        double y0 = blockY + minY;
        double y1 = blockY + maxY;
        double z0 = blockZ + minZ;
        double z1 = blockZ + maxZ;

        // Each face group is preceded by func_78386_a with an equal triple: 0.5 before the y0
        // face, 1.0 before y1, 0.8 before both z faces and 0.6 before both x faces. Brightness is
        // set once for all of them.
        tessellator.func_78380_c(brightness);
        tessellator.func_78386_a(0.5F, 0.5F, 0.5F);
        // On the y faces U follows x and V follows z. On the z faces U follows x, and V goes from
        // minV at y1 to maxV at y0. On the x faces U follows z, reversed on x1, with V as on the z
        // faces; renderInventoryCube uses the same layout.
        tessellator.func_78374_a(x0, y0, z1, minU, maxV);
        tessellator.func_78374_a(x0, y0, z0, minU, minV);
        tessellator.func_78374_a(x1, y0, z0, maxU, minV);
        tessellator.func_78374_a(x1, y0, z1, maxU, maxV);

        tessellator.func_78386_a(1.0F, 1.0F, 1.0F);
        tessellator.func_78374_a(x1, y1, z1, maxU, maxV);
        tessellator.func_78374_a(x1, y1, z0, maxU, minV);
        tessellator.func_78374_a(x0, y1, z0, minU, minV);
        tessellator.func_78374_a(x0, y1, z1, minU, maxV);

        tessellator.func_78386_a(0.8F, 0.8F, 0.8F);
        tessellator.func_78374_a(x1, y1, z0, maxU, minV);
        tessellator.func_78374_a(x1, y0, z0, maxU, maxV);
        tessellator.func_78374_a(x0, y0, z0, minU, maxV);
        tessellator.func_78374_a(x0, y1, z0, minU, minV);

        tessellator.func_78374_a(x0, y1, z1, minU, minV);
        tessellator.func_78374_a(x0, y0, z1, minU, maxV);
        tessellator.func_78374_a(x1, y0, z1, maxU, maxV);
        tessellator.func_78374_a(x1, y1, z1, maxU, minV);

        tessellator.func_78386_a(0.6F, 0.6F, 0.6F);
        tessellator.func_78374_a(x0, y1, z0, minU, minV);
        tessellator.func_78374_a(x0, y0, z0, minU, maxV);
        tessellator.func_78374_a(x0, y0, z1, maxU, maxV);
        tessellator.func_78374_a(x0, y1, z1, maxU, minV);

        tessellator.func_78374_a(x1, y1, z1, minU, minV);
        tessellator.func_78374_a(x1, y0, z1, minU, maxV);
        tessellator.func_78374_a(x1, y0, z0, maxU, maxV);
        tessellator.func_78374_a(x1, y1, z0, maxU, minV);
    }

    /**
     * Draws one box in local coordinates. Unlike renderWorldCube, it wraps each face in its own
     * func_78382_b/func_78381_a pair.
     */
    private static void renderInventoryCube(Block block, int metadata,
            double minX, double minY, double minZ,
            double maxX, double maxY, double maxZ,
            double textureMinU, double textureMaxU,
            double textureMinV, double textureMaxV) {
        Tessellator tessellator = Tessellator.field_78398_a;
        // Metadata comes from the item, since there is no world position here.
        Icon icon = block.func_71858_a(0, metadata);

        double minU = icon.func_94214_a(textureMinU);
        double maxU = icon.func_94214_a(textureMaxU);
        double minV = icon.func_94207_b(textureMinV);
        double maxV = icon.func_94207_b(textureMaxV);

        // Bottom
        tessellator.func_78382_b();
        // The three floats are the unit axis of the face's side, here (0,-1,0) for the bottom;
        // each later face does the same for its own side.
        tessellator.func_78375_b(0.0F, -1.0F, 0.0F);
        tessellator.func_78374_a(minX, minY, maxZ, minU, maxV);
        tessellator.func_78374_a(minX, minY, minZ, minU, minV);
        tessellator.func_78374_a(maxX, minY, minZ, maxU, minV);
        tessellator.func_78374_a(maxX, minY, maxZ, maxU, maxV);
        tessellator.func_78381_a();

        // Top
        tessellator.func_78382_b();
        tessellator.func_78375_b(0.0F, 1.0F, 0.0F);
        tessellator.func_78374_a(maxX, maxY, maxZ, maxU, maxV);
        tessellator.func_78374_a(maxX, maxY, minZ, maxU, minV);
        tessellator.func_78374_a(minX, maxY, minZ, minU, minV);
        tessellator.func_78374_a(minX, maxY, maxZ, minU, maxV);
        tessellator.func_78381_a();

        // North
        tessellator.func_78382_b();
        tessellator.func_78375_b(0.0F, 0.0F, -1.0F);
        tessellator.func_78374_a(maxX, maxY, minZ, maxU, minV);
        tessellator.func_78374_a(maxX, minY, minZ, maxU, maxV);
        tessellator.func_78374_a(minX, minY, minZ, minU, maxV);
        tessellator.func_78374_a(minX, maxY, minZ, minU, minV);
        tessellator.func_78381_a();

        // South
        tessellator.func_78382_b();
        tessellator.func_78375_b(0.0F, 0.0F, 1.0F);
        tessellator.func_78374_a(minX, maxY, maxZ, minU, minV);
        tessellator.func_78374_a(minX, minY, maxZ, minU, maxV);
        tessellator.func_78374_a(maxX, minY, maxZ, maxU, maxV);
        tessellator.func_78374_a(maxX, maxY, maxZ, maxU, minV);
        tessellator.func_78381_a();

        // West
        tessellator.func_78382_b();
        tessellator.func_78375_b(-1.0F, 0.0F, 0.0F);
        tessellator.func_78374_a(minX, maxY, minZ, minU, minV);
        tessellator.func_78374_a(minX, minY, minZ, minU, maxV);
        tessellator.func_78374_a(minX, minY, maxZ, maxU, maxV);
        tessellator.func_78374_a(minX, maxY, maxZ, maxU, minV);
        tessellator.func_78381_a();

        // East
        tessellator.func_78382_b();
        tessellator.func_78375_b(1.0F, 0.0F, 0.0F);
        tessellator.func_78374_a(maxX, maxY, maxZ, minU, minV);
        tessellator.func_78374_a(maxX, minY, maxZ, minU, maxV);
        tessellator.func_78374_a(maxX, minY, minZ, maxU, maxV);
        tessellator.func_78374_a(maxX, maxY, minZ, maxU, minV);
        tessellator.func_78381_a();
    }

    /**
     * Always true, matching SlimeBlockRenderHooks.shouldRenderItemIn3d for the slime id.
     */
    public boolean shouldRender3DInInventory() {
        return true;
    }

    /**
     * Reads the field on every call instead of caching it, so it returns whatever ClientProxy
     * assigned, or -1 before that.
     */
    public int getRenderId() {
        return CommonProxy.slimeRenderId;
    }
}
