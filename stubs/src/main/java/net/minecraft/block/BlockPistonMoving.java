/* Stand-in of Minecraft's BlockPistonMoving: a block on its way, kept by a TileEntityPiston. */
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityPiston;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Facing;
import net.minecraft.world.World;

public class BlockPistonMoving extends Block implements ITileEntityProvider {
    public BlockPistonMoving(int id) {
        super(id, Material.piston);
        func_71848_c(-1.0F);
    }

    public static TileEntity func_72297_a(int id, int meta, int direction, boolean extending, boolean renderHead) {
        return new TileEntityPiston(id, meta, direction, extending, renderHead);
    }

    /** The stored block's cube, moved back along the direction by the progress; null for air. */
    public AxisAlignedBB func_72296_b(World world, int x, int y, int z, int storedId, float progress, int direction) {
        if (storedId == 0 || field_71973_m[storedId] == null) {
            return null;
        }
        return new AxisAlignedBB(x, y, z, x + 1, y + 1, z + 1).offset(
                -progress * Facing.field_71586_b[direction],
                -progress * Facing.field_71587_c[direction],
                -progress * Facing.field_71585_d[direction]);
    }
}
