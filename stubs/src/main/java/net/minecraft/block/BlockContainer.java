/* Stand-in of Minecraft's BlockContainer: a block with a tile entity, such as a chest. */
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockContainer extends Block implements ITileEntityProvider {
    public BlockContainer(int id, Material material) {
        super(id, material);
    }
}
