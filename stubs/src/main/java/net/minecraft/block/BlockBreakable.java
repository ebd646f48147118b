/* Stand-in of Minecraft's BlockBreakable: a see-through block such as glass. */
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockBreakable extends Block {
    public BlockBreakable(int id, String textureName, Material material, boolean renderSameSides) {
        super(id, material);
        this.textureName = textureName;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }
}
