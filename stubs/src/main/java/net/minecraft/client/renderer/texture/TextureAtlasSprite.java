/* Stand-in of Minecraft's TextureAtlasSprite: an icon, here spanning the whole texture. */
package net.minecraft.client.renderer.texture;

import net.minecraft.util.Icon;

public class TextureAtlasSprite implements Icon {
    public final String iconName;

    public TextureAtlasSprite(String name) {
        iconName = name;
    }

    public float func_94214_a(double texel) {
        return (float) (texel / 16.0D);
    }

    public float func_94207_b(double texel) {
        return (float) (texel / 16.0D);
    }
}
