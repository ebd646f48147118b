/* Stand-in of Minecraft's CreativeTabs: the creative inventory's tabs. */
package net.minecraft.creativetab;

public class CreativeTabs {
    public static final CreativeTabs field_78031_c = new CreativeTabs("buildingBlocks");

    public final String label;

    public CreativeTabs(String label) {
        this.label = label;
    }
}
