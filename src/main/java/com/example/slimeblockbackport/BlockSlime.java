/*
 * Defines the slime block: a breakable block that passes falls to SlimeBlockHooks, scales the
 * horizontal motion of entities on it, and reports the render id kept in
 * CommonProxy.slimeRenderId.
 */
package com.example.slimeblockbackport;

import com.example.slimeblockbackport.core.SlimeBlockHooks;

import net.minecraft.block.BlockBreakable;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class BlockSlime extends BlockBreakable {

    public BlockSlime(int id) {
        super(id, "slimeblockbackport:slime", Material.field_76267_y, false);

        func_71849_a(CreativeTabs.field_78031_c);
        func_71884_a(new SlimeStepSound());

        field_72016_cq = 0.8F;
    }

    public int func_71856_s_() {
        return 1;
    }

    /**
     * Falls go only to SlimeBlockHooks, and only when entity.func_70093_af() is false; the
     * superclass version is never called here.
     */
    public void func_71866_a(World world, int x, int y, int z, Entity entity, float fallDistance) {
        if (!entity.func_70093_af()) {
            SlimeBlockHooks.onFallenUpon(entity, fallDistance);
        }
    }

    @Override
    public void func_71869_a(World world, int x, int y, int z, Entity entity) {
        if (Math.abs(entity.field_70181_x) < 0.1D && !entity.func_70093_af()) {
            // The scale runs from 0.4 up to just under 0.42. With field_70181_x at 0.05 it is
            // 0.41, so both horizontal fields drop to 41% on each call.
            double scale = 0.4D + Math.abs(entity.field_70181_x) * 0.2D;
            entity.field_70159_w *= scale;
            entity.field_70179_y *= scale;
        }

        super.func_71869_a(world, x, y, z, entity);
    }

    public int func_71857_b() {
        return CommonProxy.slimeRenderId;
    }
}
