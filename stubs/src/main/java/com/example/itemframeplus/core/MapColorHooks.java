/* Stand-in of Item Frame Plus's MapColorHooks: keeps the map colours that other mods register. */
package com.example.itemframeplus.core;

import java.util.ArrayList;
import java.util.List;

public final class MapColorHooks {
    /** Each registration as {block id, metadata, map colour}. */
    public static final List<int[]> registered = new ArrayList<int[]>();

    public static void registerBlockMapColor(int blockId, int metadata, int mapColor) {
        registered.add(new int[] {blockId, metadata, mapColor});
    }
}
