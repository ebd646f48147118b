/* Stand-in of Minecraft's ITileEntityProvider: marks a block that has a tile entity. */
package net.minecraft.block;

public interface ITileEntityProvider {
}
