/*
 * The core-mod's loading plugin, named by the jar manifest's FMLCorePlugin: it registers
 * SlimeBlockBackportTransformer.
 */
package com.example.slimeblockbackport.core;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.util.Map;

/**
 * Only the transformer list matters here; the container, setup class and injected data are unused.
 */
public class SlimeBlockBackportLoadingPlugin implements IFMLLoadingPlugin {
    @Override
    public String[] getASMTransformerClass() {
        // FML builds the transformer from this fully qualified name, so moving or renaming that
        // class means changing this string.
        return new String[] {"com.example.slimeblockbackport.core.SlimeBlockBackportTransformer"};
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }
}
