/* Stand-in of Minecraft's AxisAlignedBB: a box, used for entities and block collisions. */
package net.minecraft.util;

public class AxisAlignedBB {
    public final double field_72340_a;
    public final double field_72338_b;
    public final double field_72339_c;
    public final double field_72336_d;
    public final double field_72337_e;
    public final double field_72334_f;

    public AxisAlignedBB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        field_72340_a = minX;
        field_72338_b = minY;
        field_72339_c = minZ;
        field_72336_d = maxX;
        field_72337_e = maxY;
        field_72334_f = maxZ;
    }

    /**
     * This stub's offset builds a new box and leaves this one unchanged, unlike Minecraft, whose
     * offset moves this box in place and returns it.
     */
    public AxisAlignedBB offset(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a + x, field_72338_b + y, field_72339_c + z,
                field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    /** This box stretched to take in a move by the given amounts. */
    public AxisAlignedBB addCoord(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a + Math.min(x, 0), field_72338_b + Math.min(y, 0),
                field_72339_c + Math.min(z, 0), field_72336_d + Math.max(x, 0), field_72337_e + Math.max(y, 0),
                field_72334_f + Math.max(z, 0));
    }

    public boolean intersectsWith(AxisAlignedBB other) {
        return other.field_72336_d > field_72340_a && other.field_72340_a < field_72336_d
                && other.field_72337_e > field_72338_b && other.field_72338_b < field_72337_e
                && other.field_72334_f > field_72339_c && other.field_72339_c < field_72334_f;
    }

    /** How much of a vertical move by dy the other box can make before it meets this one. */
    public double calculateYOffset(AxisAlignedBB other, double dy) {
        if (other.field_72336_d <= field_72340_a || other.field_72340_a >= field_72336_d
                || other.field_72334_f <= field_72339_c || other.field_72339_c >= field_72334_f) {
            return dy;
        }
        if (dy > 0.0D && other.field_72337_e <= field_72338_b) {
            return Math.min(dy, field_72338_b - other.field_72337_e);
        }
        if (dy < 0.0D && other.field_72338_b >= field_72337_e) {
            return Math.max(dy, field_72337_e - other.field_72338_b);
        }
        return dy;
    }
}
