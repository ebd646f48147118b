/* Stand-in of Minecraft's Material: whether a block is solid, and how pistons treat it. */
package net.minecraft.block.material;

public class Material {
    public static final Material rock = new Material(true, 0);
    /** Torches and the like: not solid, broken when pushed. */
    public static final Material circuits = new Material(false, 1);
    /** Moving piston blocks: not solid, never pushed. */
    public static final Material piston = new Material(false, 2);
    public static final Material field_76267_y = new Material(true, 0);

    public final boolean solid;
    /** 0 normal, 1 breaks when pushed, 2 immovable. */
    public final int mobility;

    public Material(boolean solid, int mobility) {
        this.solid = solid;
        this.mobility = mobility;
    }
}
