/* Stand-in of Minecraft's StatBase: one statistic that a player keeps. */
package net.minecraft.stats;

public class StatBase {
    public final String statName;

    public StatBase(String name) {
        statName = name;
    }
}
