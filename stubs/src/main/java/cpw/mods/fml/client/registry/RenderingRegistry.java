/* Stand-in of FML's RenderingRegistry: hands out render ids and keeps a handler for each. */
package cpw.mods.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.world.IBlockAccess;

public class RenderingRegistry {
    private static final RenderingRegistry INSTANCE = new RenderingRegistry();
    /** The game's own block render types end below this id. */
    private static int nextRenderId = 42;

    /**
     * Public here so tests can read it, where FML keeps its handler map private.
     */
    public final Map<Integer, ISimpleBlockRenderingHandler> handlers = new HashMap<Integer, ISimpleBlockRenderingHandler>();

    public static int getNextAvailableRenderId() {
        return nextRenderId++;
    }

    public static void registerBlockHandler(ISimpleBlockRenderingHandler handler) {
        INSTANCE.handlers.put(handler.getRenderId(), handler);
    }

    public static RenderingRegistry instance() {
        return INSTANCE;
    }

    public boolean renderWorldBlock(RenderBlocks renderer, IBlockAccess world, int x, int y, int z, Block block, int modelId) {
        ISimpleBlockRenderingHandler handler = handlers.get(modelId);
        return handler != null && handler.renderWorldBlock(world, x, y, z, block, modelId, renderer);
    }

    public void renderInventoryBlock(RenderBlocks renderer, Block block, int metadata, int modelId) {
        ISimpleBlockRenderingHandler handler = handlers.get(modelId);
        if (handler != null) {
            handler.renderInventoryBlock(block, metadata, modelId, renderer);
        }
    }
}
