/*
 * Stand-in of Minecraft 1.6.4's Entity: a box that moves through the world. moveEntity stops a
 * vertical move at solid blocks, updates the fall state, resets motionY when stopped and then
 * calls doBlockCollisions, the path that the core-mod patches.
 */
package net.minecraft.entity;

import net.minecraft.block.Block;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class Entity {
    public World field_70170_p;
    public double field_70165_t;
    public double posY;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public AxisAlignedBB field_70121_D;
    public boolean field_70122_E;
    public float field_70143_R;
    public boolean sneaking;

    public Entity(World world) {
        field_70170_p = world;
        setPosition(0.0D, 0.0D, 0.0D);
    }

    /** Puts the entity's feet at the point, in a box 0.6 wide and 1.8 high. */
    public void setPosition(double x, double y, double z) {
        field_70121_D = new AxisAlignedBB(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D);
        field_70165_t = x;
        posY = y;
        field_70161_v = z;
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    /** moveEntity */
    public void func_70091_d(double dx, double dy, double dz) {
        double wantedY = dy;
        for (AxisAlignedBB box : field_70170_p.getCollidingBoxes(field_70121_D.addCoord(dx, dy, dz))) {
            dy = box.calculateYOffset(field_70121_D, dy);
        }
        field_70121_D = field_70121_D.offset(dx, dy, dz);
        field_70165_t = (field_70121_D.field_72340_a + field_70121_D.field_72336_d) / 2.0D;
        posY = field_70121_D.field_72338_b;
        field_70161_v = (field_70121_D.field_72339_c + field_70121_D.field_72334_f) / 2.0D;
        boolean stoppedVertically = wantedY != dy;
        field_70122_E = stoppedVertically && wantedY < 0.0D;
        func_70064_a(dy, field_70122_E);
        if (stoppedVertically) {
            this.field_70181_x = 0.0D;
        }
        func_70017_D();
    }

    /** updateFallState: on landing the block below hears of the fall, then the entity takes it. */
    protected void func_70064_a(double dy, boolean onGround) {
        if (onGround) {
            if (field_70143_R > 0.0F) {
                int x = MathHelper.func_76128_c(field_70165_t);
                int y = MathHelper.func_76128_c(posY - 0.2D);
                int z = MathHelper.func_76128_c(field_70161_v);
                Block block = Block.field_71973_m[field_70170_p.func_72798_a(x, y, z)];
                if (block != null) {
                    block.func_71866_a(field_70170_p, x, y, z, this, field_70143_R);
                }
                fall(field_70143_R);
                field_70143_R = 0.0F;
            }
        } else if (dy < 0.0D) {
            field_70143_R -= dy;
        }
    }

    protected void fall(float distance) {
    }

    /** doBlockCollisions: the game tells the blocks inside the box; none of the stand-in's care. */
    protected void func_70017_D() {
    }

    /** One tick: gravity, the move, then drag, and on the ground the friction of the block below. */
    public void onUpdate() {
        field_70181_x -= 0.08D;
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        float friction = 0.91F;
        if (field_70122_E) {
            Block below = Block.field_71973_m[field_70170_p.func_72798_a(MathHelper.func_76128_c(field_70165_t),
                    MathHelper.func_76128_c(posY - 1.0D), MathHelper.func_76128_c(field_70161_v))];
            friction = (below == null ? 0.6F : below.field_72016_cq) * 0.91F;
        }
        field_70159_w *= friction;
        field_70179_y *= friction;
        field_70181_x *= 0.98D;
    }
}
