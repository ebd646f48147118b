/* Stand-in of Minecraft's Item: item ids start at 256, after the blocks'. */
package net.minecraft.item;

public class Item {
    public static final Item field_77761_aM = new Item(85);

    public final int itemID;

    public Item(int id) {
        itemID = 256 + id;
    }
}
