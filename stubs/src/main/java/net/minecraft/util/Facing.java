/* Stand-in of Minecraft's Facing: per side (0 down, 1 up, 2 -z, 3 +z, 4 -x, 5 +x) its opposite and offsets. */
package net.minecraft.util;

public class Facing {
    public static final int[] field_71588_a = {1, 0, 3, 2, 5, 4};
    public static final int[] field_71586_b = {0, 0, 0, 0, -1, 1};
    public static final int[] field_71587_c = {-1, 1, 0, 0, 0, 0};
    public static final int[] field_71585_d = {0, 0, -1, 1, 0, 0};
}
