/* Stand-in of the Item Frame Plus mod, built as a jar of its own: its @Mod class. */
package com.example.itemframeplus;

import cpw.mods.fml.common.Mod;

@Mod(modid = "itemframeplus", name = "Item Frame Plus", version = "stand-in")
public class ItemFramePlus {
}
