/* Stand-in of Minecraft's Tessellator: keeps the vertices drawn, in place of sending them to GL. */
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    /** Each vertex drawn as {x, y, z, u, v, normal x, normal y, normal z}. */
    public final List<double[]> vertices = new ArrayList<double[]>();
    private final List<double[]> pending = new ArrayList<double[]>();
    private boolean drawing;
    private float normalX;
    private float normalY;
    private float normalZ;

    /** startDrawingQuads */
    public void func_78382_b() {
        if (drawing) {
            throw new IllegalStateException("Already tesselating!");
        }
        drawing = true;
    }

    /** draw */
    public int func_78381_a() {
        if (!drawing) {
            throw new IllegalStateException("Not tesselating!");
        }
        drawing = false;
        vertices.addAll(pending);
        pending.clear();
        return 0;
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
        pending.add(new double[] {x, y, z, u, v, normalX, normalY, normalZ});
    }

    public void func_78375_b(float x, float y, float z) {
        normalX = x;
        normalY = y;
        normalZ = z;
    }

    public void func_78386_a(float red, float green, float blue) {
    }

    public void func_78380_c(int brightness) {
    }
}
