// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.Vec3d.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_243 implements class_2374 {
    public double field_1350; // z 
    public double field_1351; // y 
    public double field_1352; // x 
    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0); // ZERO 
    public class_243 method_1019(class_243 arg0) { return null; } // add
    public class_243 method_1020(class_243 arg0) { return null; } // subtract
    public class_243 method_1021(double arg0) { return null; } // multiply
    public double method_1022(class_243 arg0) { return 0.0; } // distanceTo
    public double method_1026(class_243 arg0) { return 0.0; } // dotProduct
    public double method_1027() { return 0.0; } // lengthSquared
    public class_243 method_1029() { return null; } // normalize
    public class_243 method_1031(double arg0, double arg1, double arg2) { return null; } // add
    public double method_1033() { return 0.0; } // length
    public class_243 method_18805(double arg0, double arg1, double arg2) { return null; } // multiply
    public class_243 method_22882() { return null; } // negate
    public static class_243 method_24955(class_2382 arg0) { return null; } // ofBottomCenter
    public class_243(double x, double y, double z) { this.field_1352 = x; this.field_1351 = y; this.field_1350 = z; }
}
