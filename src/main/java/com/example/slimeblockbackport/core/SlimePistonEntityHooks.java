/*
 * Moves or launches entities inside the area a piston tile sweeps during one update step. It turns
 * time into a signed progress value, asks Block.field_72095_ac for the box at that progress and
 * collects the entities in that box from the piston's world. If the piston holds the slime block
 * and func_70341_b() is true, each entity gets one velocity axis set to the direction's offset.
 * Otherwise each entity is shifted by offset along that direction.
 */
package com.example.slimeblockbackport.core;

import com.example.slimeblockbackport.SlimeBlockBackport;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntityPiston;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Facing;

public final class SlimePistonEntityHooks {
    private SlimePistonEntityHooks() {
    }

    public static void updatePushedObjects(TileEntityPiston piston, float time, float offset) {
        // Progress is 1 - time when func_70341_b() is true and time - 1 otherwise, so time 0.25
        // gives 0.75 or -0.75.
        float progress = piston.func_70341_b()
                ? 1.0F - time
                : time - 1.0F;
        int direction = piston.func_70336_c();
        AxisAlignedBB box = Block.field_72095_ac.func_72296_b(
                piston.field_70331_k,
                piston.field_70329_l,
                piston.field_70330_m,
                piston.field_70327_n,
                piston.func_70340_a(),
                progress,
                direction
        );

        // A null box leaves nothing to sweep, so no entity query runs.
        if (box == null) {
            return;
        }

        List entities = piston.field_70331_k.func_72839_b(null, box);
        if (entities.isEmpty()) {
            return;
        }

        for (Object object : entities) {
            Entity entity = (Entity) object;
            if (piston.func_70340_a() == SlimeBlockBackport.slimeBlock.field_71990_ca && piston.func_70341_b()) {
                // Checks the x, then y, then z offset table and writes only the first nonzero
                // entry; when x and y are both zero, the z entry is written even if it is zero
                // too. The continue skips the positional shift.
                if (Facing.field_71586_b[direction] != 0) {
                    entity.field_70159_w = Facing.field_71586_b[direction];
                } else if (Facing.field_71587_c[direction] != 0) {
                    entity.field_70181_x = Facing.field_71587_c[direction];
                } else {
                    entity.field_70179_y = Facing.field_71585_d[direction];
                }
                continue;
            }

            entity.func_70091_d(
                    offset * Facing.field_71586_b[direction],
                    offset * Facing.field_71587_c[direction],
                    offset * Facing.field_71585_d[direction]
            );
        }
    }
}
