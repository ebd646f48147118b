/*
 * Checks slime block drawing on the client side, from the vertices that the shared
 * Tessellator.field_78398_a collects in its vertices list. In the world and in the inventory, a
 * slime block must be an inner cube from 3/16 to 13/16 drawn first, then a full outer cube, where
 * stone is one cube. The inventory draw and the translucent pre-pass are also checked for the GL
 * state they leave. They set depth writes, blending and culling beforehand and read them back
 * during and after the call.
 */
package com.example.slimeblockbackport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

public class RenderTest {
    /**
     * 0.1875 and 0.8125 of a block.
     */
    private static final double INNER_MIN = 3.0D / 16.0D;
    private static final double INNER_MAX = 13.0D / 16.0D;

    /** Asserts that the vertices are cubes' corners: each coordinate at origin + min or origin + max. */
    static void assertCorners(List<double[]> vertices, int first, int count, double[] origin, double min, double max) {
        // Only a contiguous slice is checked, so the order of drawing matters: the inner cube must
        // come before the shell.
        for (double[] vertex : vertices.subList(first, first + count)) {
            for (int axis = 0; axis < 3; axis++) {
                double at = vertex[axis] - origin[axis];
                // A 1e-9 tolerance is used because each coordinate is compared after the origin is
                // subtracted.
                assertTrue(at + " not " + min + " or " + max, Math.abs(at - min) < 1.0E-9D || Math.abs(at - max) < 1.0E-9D);
            }
        }
    }

    @Test
    public void aSlimeBlockInTheWorldIsAnInnerCubeInAShell() throws Exception {
        Game.run(false, WorldRendering.class);
    }

    public static class WorldRendering implements Runnable {
        @Override
        public void run() {
            World world = new World();
            world.func_72832_d(0, 64, 0, 165, 0, 3);
            world.func_72832_d(3, 64, 0, 1, 0, 3);
            List<double[]> slime = draw(world, 0);
            // 72 = 48 vertices at inner-cube corners, then 24 at full-block corners. At 4 vertices
            // a face, a cube is 24, as the stone count shows.
            assertEquals(72, slime.size());
            assertCorners(slime, 0, 48, new double[] {0, 64, 0}, INNER_MIN, INNER_MAX);
            assertCorners(slime, 48, 24, new double[] {0, 64, 0}, 0.0D, 1.0D);
            List<double[]> stone = draw(world, 3);
            assertEquals(24, stone.size());
            assertCorners(stone, 0, 24, new double[] {3, 64, 0}, 0.0D, 1.0D);
        }

        private static List<double[]> draw(World world, int x) {
            Tessellator tessellator = Tessellator.field_78398_a;
            // Clearing first keeps earlier draws out of the count. The list is copied on return
            // because the next draw clears it again.
            tessellator.vertices.clear();
            tessellator.func_78382_b();
            // The renderer must report that it drew the block looked up by the id at that
            // position.
            assertTrue(new RenderBlocks(world).func_78612_b(Block.field_71973_m[world.func_72798_a(x, 64, 0)], x, 64, 0));
            tessellator.func_78381_a();
            return new ArrayList<>(tessellator.vertices);
        }
    }

    @Test
    public void theSlimeBlockItemIsDrawnIn3dAndLeavesTheGlStateAsItWas() throws Exception {
        Game.run(false, InventoryRendering.class);
    }

    public static class InventoryRendering implements Runnable {
        @Override
        public void run() {
            Block slime = SlimeBlockBackport.slimeBlock;
            assertTrue(RenderBlocks.func_78597_b(slime.func_71857_b()));
            List<double[]> vertices = Tessellator.field_78398_a.vertices;
            vertices.clear();
            // Blending and culling are off and depth writes are disabled before the draw. The
            // asserts after it require the renderer to restore exactly this state.
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_CULL_FACE);
            GL11.glDepthMask(false);
            new RenderBlocks(null).func_78600_a(slime, 0, 1.0F);
            assertFalse(GL11.glIsEnabled(GL11.GL_BLEND));
            assertFalse(GL11.glIsEnabled(GL11.GL_CULL_FACE));
            assertFalse(GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK));
            assertEquals(48, vertices.size());
            // Inventory vertices are not offset by a position: 24 at inner corners, then 24 at
            // full-block corners.
            assertCorners(vertices, 0, 24, new double[3], INNER_MIN, INNER_MAX);
            assertCorners(vertices, 24, 24, new double[3], 0.0D, 1.0D);
            for (int i = 0; i < 48; i++) {
                double min = i < 24 ? INNER_MIN : 0.0D;
                // Indices 3 and 4 hold the texture coordinates. Inner faces must map 3/16 to 13/16
                // of the texture and the shell 0 to 1, compared exactly.
                for (int uv = 3; uv < 5; uv++) {
                    double at = vertices.get(i)[uv];
                    assertTrue(at + " not " + min + " or " + (1.0D - min), at == min || at == 1.0D - min);
                }
            }

            vertices.clear();
            new RenderBlocks(null).func_78600_a(Block.stone, 0, 1.0F);
            assertEquals(24, vertices.size());
            // Stone's inventory cube is centred on the origin, -0.5 to 0.5, unlike the slime
            // block's 0 to 1.
            assertCorners(vertices, 0, 24, new double[3], -0.5D, 0.5D);
        }
    }

    @Test
    public void theTranslucentPrePassWritesNoDepthAndKeepsCulling() throws Exception {
        Game.run(false, PrePass.class);
    }

    public static class PrePass implements Runnable {
        @Override
        public void run() {
            // The fields are rewritten on each sortAndRender call, so they end with the state at
            // the last call.
            final boolean[] during = new boolean[2];
            RenderGlobal recording = new RenderGlobal(new World()) {
                @Override
                public int sortAndRender(EntityLivingBase viewer, int pass, double partialTicks) {
                    during[0] = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
                    during[1] = GL11.glIsEnabled(GL11.GL_CULL_FACE);
                    return super.sortAndRender(viewer, pass, partialTicks);
                }
            };
            // Depth writes are turned on first so the final assert can show the pre-pass turned
            // them back on.
            GL11.glDepthMask(true);
            new EntityRenderer(recording, null).func_78471_a(0.0F, 0L);
            assertFalse(during[0]);
            assertTrue(during[1]);
            assertTrue(GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK));
        }
    }
}
