/* Stand-in of Minecraft's StatList: the game's statistics. */
package net.minecraft.stats;

public class StatList {
    /** Distance fallen, in centimetres. */
    public static final StatBase field_75943_n = new StatBase("stat.fallOneCm");
}
