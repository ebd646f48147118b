/* Stand-in of FML's GameRegistry: keeps the blocks by name and the recipes as they are given. */
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

public class GameRegistry {
    public static final Map<String, Block> blocks = new HashMap<String, Block>();
    /** Each recipe as {output, its inputs}. */
    public static final List<Object[]> shapedRecipes = new ArrayList<Object[]>();
    public static final List<Object[]> shapelessRecipes = new ArrayList<Object[]>();

    public static void registerBlock(Block block, String name) {
        blocks.put(name, block);
    }

    public static void addRecipe(ItemStack output, Object... params) {
        shapedRecipes.add(new Object[] {output, params});
    }

    public static void addShapelessRecipe(ItemStack output, Object... params) {
        shapelessRecipes.add(new Object[] {output, params});
    }
}
