/* Stand-in of Minecraft's MathHelper. */
package net.minecraft.util;

public class MathHelper {
    public static int func_76128_c(double value) {
        int truncated = (int) value;
        return value < truncated ? truncated - 1 : truncated;
    }
}
