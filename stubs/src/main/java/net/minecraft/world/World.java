/*
 * Stand-in of Minecraft 1.6.4's World: block ids, metadata and tile entities by position, entities,
 * neighbour notifications and queued block events. A tick runs the entities, the tile entities,
 * then the block events.
 */
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Facing;
import net.minecraft.util.MathHelper;

public class World implements IBlockAccess {
    public boolean field_72995_K;
    public Random field_73012_v = new Random();
    public final List<Entity> entities = new ArrayList<Entity>();
    /** Each block as {x, y, z, id, meta}. */
    private final Map<Long, int[]> blocks = new HashMap<Long, int[]>();
    private final Map<Long, TileEntity> tileEntities = new HashMap<Long, TileEntity>();
    private final List<int[]> blockEvents = new ArrayList<int[]>();

    private static Long key(int x, int y, int z) {
        return ((x & 0x1FFFFFL) << 42) | ((y & 0x1FFFFFL) << 21) | (z & 0x1FFFFFL);
    }

    public Collection<int[]> getBlocks() {
        return blocks.values();
    }

    public int func_72798_a(int x, int y, int z) {
        int[] block = blocks.get(key(x, y, z));
        return block == null ? 0 : block[3];
    }

    public int func_72805_g(int x, int y, int z) {
        int[] block = blocks.get(key(x, y, z));
        return block == null ? 0 : block[4];
    }

    /** setBlock; flag 1 tells the neighbours. */
    public boolean func_72832_d(int x, int y, int z, int id, int meta, int flags) {
        // Here a change of id only drops the tile entity; unlike Minecraft, no breakBlock or
        // onBlockAdded of the old or new block runs.
        if (func_72798_a(x, y, z) != id) {
            removeBlockTileEntity(x, y, z);
        }
        if (id == 0) {
            blocks.remove(key(x, y, z));
        } else {
            blocks.put(key(x, y, z), new int[] {x, y, z, id, meta});
        }
        if ((flags & 1) != 0) {
            func_72898_h(x, y, z, id);
        }
        // Always true in this stub, while Minecraft returns false when y is outside the world's
        // height or nothing changed.
        return true;
    }

    public boolean func_94571_i(int x, int y, int z) {
        return func_72832_d(x, y, z, 0, 0, 3);
    }

    public boolean func_72921_c(int x, int y, int z, int meta, int flags) {
        int[] block = blocks.get(key(x, y, z));
        if (block == null) {
            return false;
        }
        block[4] = meta;
        if ((flags & 1) != 0) {
            func_72898_h(x, y, z, block[3]);
        }
        return true;
    }

    public void func_72837_a(int x, int y, int z, TileEntity tileEntity) {
        tileEntity.field_70331_k = this;
        tileEntity.field_70329_l = x;
        tileEntity.field_70330_m = y;
        tileEntity.field_70327_n = z;
        tileEntities.put(key(x, y, z), tileEntity);
    }

    public TileEntity func_72796_p(int x, int y, int z) {
        return tileEntities.get(key(x, y, z));
    }

    public void removeBlockTileEntity(int x, int y, int z) {
        tileEntities.remove(key(x, y, z));
    }

    /** notifyBlocksOfNeighborChange */
    public void func_72898_h(int x, int y, int z, int id) {
        for (int side = 0; side < 6; side++) {
            int nx = x + Facing.field_71586_b[side];
            int ny = y + Facing.field_71587_c[side];
            int nz = z + Facing.field_71585_d[side];
            Block block = Block.field_71973_m[func_72798_a(nx, ny, nz)];
            if (block != null) {
                block.onNeighborBlockChange(this, nx, ny, nz, id);
            }
        }
    }

    /** Whether the spot gives power: only the block of redstone does here. */
    public boolean func_94574_k(int x, int y, int z, int side) {
        return func_72798_a(x, y, z) == Block.blockRedstone.field_71990_ca;
    }

    /**
     * Plays nothing in this stub, unlike Minecraft, which passes the sound to the world's
     * listeners.
     */
    public void func_72908_a(double x, double y, double z, String sound, float volume, float pitch) {
    }

    public void addBlockEvent(int x, int y, int z, int id, int event, int param) {
        blockEvents.add(new int[] {x, y, z, id, event, param});
    }

    public List func_72839_b(Entity except, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<Entity>();
        for (Entity entity : entities) {
            if (entity != except && entity.field_70121_D.intersectsWith(box)) {
                found.add(entity);
            }
        }
        return found;
    }

    /** The cubes of the solid blocks that the box reaches into. */
    public List<AxisAlignedBB> getCollidingBoxes(AxisAlignedBB box) {
        // Any block with solid material counts as a full cube here, unlike Minecraft, which asks
        // each block for its own collision boxes and adds nearby entities' boxes.
        List<AxisAlignedBB> found = new ArrayList<AxisAlignedBB>();
        for (int x = MathHelper.func_76128_c(box.field_72340_a); x <= MathHelper.func_76128_c(box.field_72336_d); x++) {
            for (int y = MathHelper.func_76128_c(box.field_72338_b); y <= MathHelper.func_76128_c(box.field_72337_e); y++) {
                for (int z = MathHelper.func_76128_c(box.field_72339_c); z <= MathHelper.func_76128_c(box.field_72334_f); z++) {
                    Block block = Block.field_71973_m[func_72798_a(x, y, z)];
                    if (block != null && block.blockMaterial.solid) {
                        found.add(new AxisAlignedBB(x, y, z, x + 1, y + 1, z + 1));
                    }
                }
            }
        }
        return found;
    }

    public void tick() {
        for (Entity entity : new ArrayList<Entity>(entities)) {
            entity.onUpdate();
        }
        for (TileEntity tileEntity : new ArrayList<TileEntity>(tileEntities.values())) {
            if (func_72796_p(tileEntity.field_70329_l, tileEntity.field_70330_m, tileEntity.field_70327_n) == tileEntity) {
                tileEntity.updateEntity();
            }
        }
        List<int[]> events = new ArrayList<int[]>(blockEvents);
        blockEvents.clear();
        for (int[] event : events) {
            if (func_72798_a(event[0], event[1], event[2]) == event[3]) {
                Block.field_71973_m[event[3]].onBlockEventReceived(this, event[0], event[1], event[2], event[4], event[5]);
            }
        }
    }
}
