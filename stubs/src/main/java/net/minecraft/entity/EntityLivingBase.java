/* Stand-in of Minecraft's EntityLivingBase: an entity with health, hurt by falls of over 3 blocks. */
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    public float health = 20.0F;

    public EntityLivingBase(World world) {
        super(world);
    }

    @Override
    protected void fall(float distance) {
        int damage = (int) Math.ceil(distance - 3.0F);
        if (damage > 0) {
            health -= damage;
        }
    }
}
