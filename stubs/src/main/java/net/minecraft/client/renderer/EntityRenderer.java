/*
 * Stand-in of Minecraft 1.6.4's EntityRenderer: renderWorld's translucent pre-pass, which draws
 * pass 1 with culling and colour writes off to fill the depth buffer, then puts both back.
 */
package net.minecraft.client.renderer;

import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.opengl.GL11;

public class EntityRenderer {
    private final RenderGlobal renderGlobal;
    private final EntityLivingBase viewer;

    public EntityRenderer(RenderGlobal renderGlobal, EntityLivingBase viewer) {
        this.renderGlobal = renderGlobal;
        this.viewer = viewer;
    }

    /** renderWorld */
    public void func_78471_a(float partialTicks, long finishTime) {
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glColorMask(false, false, false, false);
        renderGlobal.sortAndRender(viewer, 1, partialTicks);
        GL11.glColorMask(true, true, true, true);
        GL11.glEnable(GL11.GL_CULL_FACE);
    }
}
