/* Stand-in of Minecraft's BlockPistonExtension: an extended piston's head. */
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockPistonExtension extends Block {
    public BlockPistonExtension(int id) {
        super(id, Material.rock);
    }
}
