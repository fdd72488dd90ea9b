// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.Vec3d.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_243 implements class_2374 {
    /**
     * Coordinates can be reassigned here; in Minecraft's Vec3d they are final.
     */
    public double field_1350; // z 
    public double field_1351; // y 
    public double field_1352; // x 
    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0); // ZERO 
    public class_243 method_1019(class_243 arg0) { return method_1031(arg0.field_1352, arg0.field_1351, arg0.field_1350); } // add
    public class_243 method_1020(class_243 arg0) { return method_1031(-arg0.field_1352, -arg0.field_1351, -arg0.field_1350); } // subtract
    public class_243 method_1021(double arg0) { return method_18805(arg0, arg0, arg0); } // multiply
    public double method_1022(class_243 arg0) { return Math.sqrt(arg0.method_1020(this).method_1027()); } // distanceTo
    public double method_1026(class_243 arg0) { return field_1352 * arg0.field_1352 + field_1351 * arg0.field_1351 + field_1350 * arg0.field_1350; } // dotProduct
    public double method_1027() { return method_1026(this); } // lengthSquared
    public class_243 method_1029() { double length = method_1033(); return length < 1.0E-5 ? field_1353 : method_1021(1.0 / length); } // normalize
    public class_243 method_1031(double arg0, double arg1, double arg2) { return new class_243(field_1352 + arg0, field_1351 + arg1, field_1350 + arg2); } // add
    public double method_1033() { return Math.sqrt(method_1027()); } // length
    public class_243 method_18805(double arg0, double arg1, double arg2) { return new class_243(field_1352 * arg0, field_1351 * arg1, field_1350 * arg2); } // multiply
    public class_243 method_22882() { return method_1021(-1.0); } // negate
    public static class_243 method_24955(class_2382 arg0) { return new class_243(arg0.method_10263() + 0.5, arg0.method_10264(), arg0.method_10260() + 0.5); } // ofBottomCenter
    public class_243(double x, double y, double z) { this.field_1352 = x; this.field_1351 = y; this.field_1350 = z; }
    @Override public double method_10214() { return field_1351; }
    @Override public double method_10215() { return field_1350; }
    @Override public double method_10216() { return field_1352; }
    /**
     * Compares with ==, so -0.0 equals 0.0 and NaN never matches itself; Minecraft compares each
     * coordinate with Double.compare, which does the opposite in both cases.
     */
    @Override public boolean equals(Object o) { return o instanceof class_243 v && v.field_1352 == field_1352 && v.field_1351 == field_1351 && v.field_1350 == field_1350; }
    @Override public int hashCode() { return java.util.Objects.hash(field_1352, field_1351, field_1350); }
    @Override public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
