/* Stand-in of Minecraft's Icon: a block texture's place in the texture atlas. */
package net.minecraft.util;

public interface Icon {
    /** The U coordinate of a texel position from 0 to 16 across the icon. */
    float func_94214_a(double texel);

    /** The V coordinate of a texel position from 0 to 16 down the icon. */
    float func_94207_b(double texel);
}
