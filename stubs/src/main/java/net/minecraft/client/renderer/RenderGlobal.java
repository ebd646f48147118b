/* Stand-in of Minecraft's RenderGlobal: draws the world's blocks, one render pass at a time. */
package net.minecraft.client.renderer;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class RenderGlobal {
    private final World world;
    private final RenderBlocks renderBlocks;

    public RenderGlobal(World world) {
        this.world = world;
        renderBlocks = new RenderBlocks(world);
    }

    /** sortAndRender: draws the blocks of the pass, and returns how many. */
    public int sortAndRender(EntityLivingBase viewer, int pass, double partialTicks) {
        Tessellator.field_78398_a.func_78382_b();
        int drawn = 0;
        for (int[] block : world.getBlocks()) {
            Block type = Block.field_71973_m[block[3]];
            if (type.func_71856_s_() == pass && renderBlocks.func_78612_b(type, block[0], block[1], block[2])) {
                drawn++;
            }
        }
        Tessellator.field_78398_a.func_78381_a();
        return drawn;
    }
}
