/*
 * Stand-in of Minecraft's BlockPistonBase (metadata: facing, bit 8 extended): a powered piston
 * extends, an unpowered extended one retracts, each through a block event. The core-mod replaces
 * the bodies of canExtend and tryExtend, so the stand-in's own are trivial.
 */
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityPiston;
import net.minecraft.util.Facing;
import net.minecraft.world.World;

public class BlockPistonBase extends Block {
    public BlockPistonBase(int id) {
        super(id, Material.rock);
    }

    public static boolean func_72114_f(int meta) {
        return (meta & 8) != 0;
    }

    /** canExtend: whether the blocks in front can be pushed. */
    public static boolean canExtend(World world, int x, int y, int z, int facing) {
        return false;
    }

    /** tryExtend: pushes the blocks in front and places the moving head. */
    public boolean tryExtend(World world, int x, int y, int z, int facing) {
        return false;
    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, int neighborId) {
        int meta = world.func_72805_g(x, y, z);
        int facing = meta & 7;
        boolean powered = isPowered(world, x, y, z);
        if (powered && !func_72114_f(meta)) {
            if (canExtend(world, x, y, z, facing)) {
                world.addBlockEvent(x, y, z, field_71990_ca, 0, facing);
            }
        } else if (!powered && func_72114_f(meta)) {
            world.func_72921_c(x, y, z, facing, 2);
            world.addBlockEvent(x, y, z, field_71990_ca, 1, facing);
        }
    }

    private boolean isPowered(World world, int x, int y, int z) {
        for (int side = 0; side < 6; side++) {
            if (world.func_94574_k(x + Facing.field_71586_b[side], y + Facing.field_71587_c[side],
                    z + Facing.field_71585_d[side], side)) {
                return true;
            }
        }
        return false;
    }

    /** onBlockEventReceived: event 0 extends, event 1 retracts. */
    @Override
    public boolean onBlockEventReceived(World world, int x, int y, int z, int event, int facing) {
        if (event == 0) {
            if (!tryExtend(world, x, y, z, facing)) {
                return false;
            }
            world.func_72921_c(x, y, z, facing | 8, 2);
        } else if (event == 1) {
            int headX = x + Facing.field_71586_b[facing];
            int headY = y + Facing.field_71587_c[facing];
            int headZ = z + Facing.field_71585_d[facing];
            TileEntity head = world.func_72796_p(headX, headY, headZ);
            if (head instanceof TileEntityPiston) {
                ((TileEntityPiston) head).func_70339_i();
            }
            world.func_72832_d(x, y, z, field_72095_ac.field_71990_ca, facing, 3);
            world.func_72837_a(x, y, z, BlockPistonMoving.func_72297_a(field_71990_ca, facing, facing, false, true));
            world.func_94571_i(headX, headY, headZ);
        }
        return true;
    }
}
