/* Stand-in of FML's IFMLLoadingPlugin: a core-mod's plugin, named by its jar's FMLCorePlugin. */
package cpw.mods.fml.relauncher;

import java.util.Map;

public interface IFMLLoadingPlugin {
    /** The class names of the core-mod's transformers. */
    String[] getASMTransformerClass();

    String getModContainerClass();

    String getSetupClass();

    void injectData(Map<String, Object> data);
}
