/* Stand-in of Minecraft's EntityPlayer: a living entity that keeps statistics. */
package net.minecraft.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.stats.StatBase;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    public final Map<StatBase, Integer> stats = new HashMap<StatBase, Integer>();

    public EntityPlayer(World world) {
        super(world);
    }

    /** addStat */
    public void func_71064_a(StatBase stat, int amount) {
        // Keeps a running total per stat, while Minecraft's own EntityPlayer.addStat does nothing.
        Integer total = stats.get(stat);
        stats.put(stat, (total == null ? 0 : total) + amount);
    }
}
