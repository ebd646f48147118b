/*
 * Stand-in of Minecraft's TileEntityPiston: a block moving one step, half a block a tick. Each
 * tick calls updatePushedObjects with the progress and the step's offset; once done, the stored
 * block takes the moving block's place.
 */
package net.minecraft.tileentity;

import net.minecraft.block.Block;

public class TileEntityPiston extends TileEntity {
    private final int storedId;
    private final int storedMeta;
    private final int direction;
    private final boolean extending;
    private float progress;

    public TileEntityPiston(int storedId, int storedMeta, int direction, boolean extending, boolean renderHead) {
        this.storedId = storedId;
        this.storedMeta = storedMeta;
        this.direction = direction;
        this.extending = extending;
    }

    public int func_70340_a() {
        return storedId;
    }

    public boolean func_70341_b() {
        return extending;
    }

    public int func_70336_c() {
        return direction;
    }

    @Override
    public void updateEntity() {
        if (progress >= 1.0F) {
            func_70339_i();
            return;
        }
        float last = progress;
        progress = Math.min(1.0F, progress + 0.5F);
        updatePushedObjects(progress, progress - last);
    }

    /** The game moves the entities in the block's way here; the core-mod replaces the body. */
    private void updatePushedObjects(float progress, float offset) {
    }

    /** clearPistonTileEntity: ends the move at once. */
    public void func_70339_i() {
        field_70331_k.removeBlockTileEntity(field_70329_l, field_70330_m, field_70327_n);
        if (field_70331_k.func_72798_a(field_70329_l, field_70330_m, field_70327_n) == Block.field_72095_ac.field_71990_ca) {
            field_70331_k.func_72832_d(field_70329_l, field_70330_m, field_70327_n, storedId, storedMeta, 3);
        }
    }
}
