/*
 * Stand-in of Minecraft 1.6.4's RenderBlocks: draws standard (type 0) blocks as cubes of the
 * current render bounds into the Tessellator, in the world and as items.
 */
package net.minecraft.client.renderer;

import net.minecraft.block.Block;
import net.minecraft.util.Facing;
import net.minecraft.util.Icon;
import net.minecraft.world.IBlockAccess;

public class RenderBlocks {
    public IBlockAccess field_78669_a;
    public boolean field_78661_f;
    private final double[] min = {0.0D, 0.0D, 0.0D};
    private final double[] max = {1.0D, 1.0D, 1.0D};

    public RenderBlocks(IBlockAccess blockAccess) {
        field_78669_a = blockAccess;
    }

    /** setRenderBounds */
    public void func_83020_a(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        min[0] = minX;
        min[1] = minY;
        min[2] = minZ;
        max[0] = maxX;
        max[1] = maxY;
        max[2] = maxZ;
    }

    /** renderBlockByRenderType */
    public boolean func_78612_b(Block block, int x, int y, int z) {
        return block.func_71857_b() == 0 && func_78570_q(block, x, y, z);
    }

    /** renderStandardBlock: each face not against an opaque neighbour, or all with renderAllFaces. */
    public boolean func_78570_q(Block block, int x, int y, int z) {
        Icon icon = block.func_71858_a(0, field_78669_a.func_72805_g(x, y, z));
        for (int side = 0; side < 6; side++) {
            Block next = Block.field_71973_m[field_78669_a.func_72798_a(x + Facing.field_71586_b[side],
                    y + Facing.field_71587_c[side], z + Facing.field_71585_d[side])];
            if (field_78661_f || next == null || !next.isOpaqueCube()) {
                renderFace(side, x, y, z, icon);
            }
        }
        return true;
    }

    /** renderBlockAsItem: a type-0 block as a cube centred on the origin, a face per draw. */
    public void func_78600_a(Block block, int meta, float brightness) {
        if (block.func_71857_b() != 0) {
            return;
        }
        Tessellator tessellator = Tessellator.field_78398_a;
        func_83020_a(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
        for (int side = 0; side < 6; side++) {
            tessellator.func_78382_b();
            tessellator.func_78375_b(Facing.field_71586_b[side], Facing.field_71587_c[side], Facing.field_71585_d[side]);
            renderFace(side, -0.5D, -0.5D, -0.5D, block.func_71858_a(side, meta));
            tessellator.func_78381_a();
        }
    }

    /** renderItemIn3d */
    public static boolean func_78597_b(int renderType) {
        return renderType == 0;
    }

    /** One face of the render bounds at the offset: the side's axis fixed, the other two round it. */
    private void renderFace(int side, double x, double y, double z, Icon icon) {
        int axis = side < 2 ? 1 : side < 4 ? 2 : 0;
        int u = axis == 0 ? 2 : 0;
        int v = axis == 1 ? 2 : 1;
        double[][] corners = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        for (double[] corner : corners) {
            double[] point = new double[3];
            point[axis] = side % 2 == 1 ? max[axis] : min[axis];
            point[u] = corner[0] == 0 ? min[u] : max[u];
            point[v] = corner[1] == 0 ? min[v] : max[v];
            Tessellator.field_78398_a.func_78374_a(x + point[0], y + point[1], z + point[2],
                    icon.func_94214_a(point[u] * 16.0D), icon.func_94207_b(point[v] * 16.0D));
        }
    }
}
