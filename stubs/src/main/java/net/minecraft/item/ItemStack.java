/* Stand-in of Minecraft's ItemStack: a count of one block or item. */
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemStack {
    public final int itemID;
    public final int stackSize;

    public ItemStack(Block block, int count) {
        itemID = block.field_71990_ca;
        stackSize = count;
    }

    public ItemStack(Item item, int count) {
        itemID = item.itemID;
        stackSize = count;
    }
}
