/*
 * Stand-in of Minecraft 1.6.4's Block: the block list with the game blocks that the mod's jobs
 * meet, and the block members that the mod and the stand-in's world, entity and renderer call.
 */
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.util.Icon;
import net.minecraft.world.World;

public class Block {
    public static final Block[] field_71973_m = new Block[4096];
    public static final Block stone = new Block(1, Material.rock);
    public static final BlockPistonBase field_71956_V = new BlockPistonBase(29);
    public static final BlockPistonBase field_71963_Z = new BlockPistonBase(33);
    public static final BlockPistonExtension field_72099_aa = new BlockPistonExtension(34);
    public static final BlockPistonMoving field_72095_ac = new BlockPistonMoving(36);
    public static final Block field_72089_ap = new Block(49, Material.rock);
    public static final Block torch = new Block(50, Material.circuits);
    public static final Block chest = new BlockContainer(54, Material.rock);
    /** The block of redstone: a power source. */
    public static final Block blockRedstone = new Block(152, Material.rock);

    public final int field_71990_ca;
    public final Material blockMaterial;
    public float field_72016_cq = 0.6F;
    public float blockHardness;
    public StepSound stepSound = new StepSound("stone", 1.0F, 1.0F);
    public CreativeTabs creativeTab;
    public String unlocalizedName;
    /** The icon's name, "domain:name", or null for a block without one. */
    public String textureName;
    public Icon blockIcon;

    public Block(int id, Material material) {
        if (field_71973_m[id] != null) {
            throw new IllegalArgumentException("Slot " + id + " is already occupied by " + field_71973_m[id]);
        }
        field_71990_ca = id;
        blockMaterial = material;
        field_71973_m[id] = this;
    }

    public Block func_71849_a(CreativeTabs tab) {
        creativeTab = tab;
        return this;
    }

    public Block func_71884_a(StepSound sound) {
        stepSound = sound;
        return this;
    }

    public Block func_71864_b(String name) {
        unlocalizedName = "tile." + name;
        return this;
    }

    public Block func_71848_c(float hardness) {
        blockHardness = hardness;
        return this;
    }

    public float func_71934_m(World world, int x, int y, int z) {
        return blockHardness;
    }

    public int func_71915_e() {
        return blockMaterial.mobility;
    }

    /** Whether it hides the faces of the blocks beside it. */
    public boolean isOpaqueCube() {
        return blockMaterial.solid;
    }

    public int func_71856_s_() {
        return 0;
    }

    public int func_71857_b() {
        return 0;
    }

    public Icon func_71858_a(int side, int meta) {
        return blockIcon;
    }

    public void func_71866_a(World world, int x, int y, int z, Entity entity, float fallDistance) {
    }

    public void func_71869_a(World world, int x, int y, int z, Entity entity) {
    }

    /** The game spawns the block's items here; the stand-in has no item entities. */
    public void func_71897_c(World world, int x, int y, int z, int meta, int fortune) {
    }

    public void onNeighborBlockChange(World world, int x, int y, int z, int neighborId) {
    }

    public boolean onBlockEventReceived(World world, int x, int y, int z, int event, int param) {
        return true;
    }
}
