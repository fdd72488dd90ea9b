// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.Box.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_238 {
    public class_238 method_1014(double arg0) { return new class_238(field_1323 - arg0, field_1322 - arg0, field_1321 - arg0, field_1320 + arg0, field_1325 + arg0, field_1324 + arg0); } // expand
    public final double field_1323, field_1322, field_1321, field_1320, field_1325, field_1324;
    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) { field_1323 = Math.min(x1, x2); field_1322 = Math.min(y1, y2); field_1321 = Math.min(z1, z2); field_1320 = Math.max(x1, x2); field_1325 = Math.max(y1, y2); field_1324 = Math.max(z1, z2); }
    public class_238(class_2338 pos) { this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1); }
    /** Host: whether the two boxes overlap (Box.intersects). */
    public boolean intersects(class_238 o) { return field_1323 < o.field_1320 && field_1320 > o.field_1323 && field_1322 < o.field_1325 && field_1325 > o.field_1322 && field_1321 < o.field_1324 && field_1324 > o.field_1321; }
}
