/*
 * Static hooks that the patched Entity.moveEntity calls. Both landing hooks locate the block under
 * the entity through getSupportingBlock and compare it with SlimeBlockBackport.slimeBlock.
 * onLanded takes the place of the removed motion reset: a downward-moving entity on that block
 * whose func_70093_af returns false is bounced back up, and any other entity has its vertical
 * motion zeroed as before. onGroundCollision passes entities on the ground to the slime block's
 * func_71869_a. onFallenUpon records a stat for players whose fall distance is at least 2 and
 * always clears field_70143_R.
 */
package com.example.slimeblockbackport.core;

import com.example.slimeblockbackport.SlimeBlockBackport;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.stats.StatList;
import net.minecraft.util.MathHelper;

public final class SlimeBlockHooks {
    private SlimeBlockHooks() {
    }

    public static void onLanded(Entity entity) {
        // Reflects downward motion: for example, -0.8 becomes 0.8. If the entity is moving upward,
        // is on some other block or has no support, the zero reset is applied instead.
        if (isOnSlimeBlock(entity) && !entity.func_70093_af() && entity.field_70181_x < 0.0D) {
            entity.field_70181_x = -entity.field_70181_x;
        } else {
            entity.field_70181_x = 0.0D;
        }
    }

    private static boolean isOnSlimeBlock(Entity entity) {
        int[] support = getSupportingBlock(entity);
        if (support == null) {
            return false;
        }
        int blockId = entity.field_70170_p.func_72798_a(support[0], support[1], support[2]);
        // blockId > 0 excludes air before the block array is indexed; the match is by instance
        // identity with the mod's block.
        return blockId > 0 && Block.field_71973_m[blockId] == SlimeBlockBackport.slimeBlock;
    }

    public static void onGroundCollision(Entity entity) {
        // Only entities whose field_70122_E is set are checked, so airborne entities reach the
        // slime block's callback only after they land.
        if (!entity.field_70122_E) {
            return;
        }

        int[] support = getSupportingBlock(entity);
        if (support == null) {
            return;
        }

        int blockId = entity.field_70170_p.func_72798_a(support[0], support[1], support[2]);
        if (blockId > 0 && Block.field_71973_m[blockId] == SlimeBlockBackport.slimeBlock) {
            SlimeBlockBackport.slimeBlock.func_71869_a(
                    entity.field_70170_p,
                    support[0], support[1], support[2],
                    entity);
        }
    }

    // Picks the non-air block under the entity whose center is closest to it
    private static int[] getSupportingBlock(Entity entity) {
        // The epsilon moves y just below the feet and pulls the x and z edges inward. For example,
        // a box from x 3.0 to 4.0 gives minX = floor(3.0001) = 3 and maxX = floor(3.9999) = 3, so
        // a single column is scanned and the neighbour at x = 4 is not.
        double epsilon = 0.0001D;
        int y = MathHelper.func_76128_c(entity.field_70121_D.field_72338_b - epsilon);
        int minX = MathHelper.func_76128_c(entity.field_70121_D.field_72340_a + epsilon);
        int maxX = MathHelper.func_76128_c(entity.field_70121_D.field_72336_d - epsilon);
        int minZ = MathHelper.func_76128_c(entity.field_70121_D.field_72339_c + epsilon);
        int maxZ = MathHelper.func_76128_c(entity.field_70121_D.field_72334_f - epsilon);

        double bestDist = Double.MAX_VALUE;
        int[] best = null;

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                int blockId = entity.field_70170_p.func_72798_a(x, y, z);
                if (blockId <= 0 || Block.field_71973_m[blockId] == null) {
                    continue;
                }

                double dx = x + 0.5D - entity.field_70165_t;
                double dz = z + 0.5D - entity.field_70161_v;
                double dist = dx * dx + dz * dz;
                // A strict comparison means that when two blocks are equally close, the first one
                // scanned (lowest x, then lowest z) is kept.
                if (dist < bestDist) {
                    bestDist = dist;
                    best = new int[] {x, y, z};
                }
            }
        }

        return best;
    }

    public static void onFallenUpon(Entity entity, float fallDistance) {
        if (entity instanceof EntityPlayer && fallDistance >= 2.0F) {
            EntityPlayer player = (EntityPlayer) entity;
            // The stat is the fall distance times 100, rounded; for example, a fall of 2.5 records
            // 250, and falls under 2.0 record nothing.
            player.func_71064_a(StatList.field_75943_n, (int) Math.round(fallDistance * 100.0D));
        }
        entity.field_70143_R = 0.0F;
    }
}
