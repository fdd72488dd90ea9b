// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.MathHelper.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3532 {
    public static double method_15349(double arg0, double arg1) { return 0.0; } // atan2
    public static double method_15350(double arg0, double arg1, double arg2) { return 0.0; } // clamp
    public static int method_15357(double arg0) { return 0; } // floor
    public static float method_15363(float arg0, float arg1, float arg2) { return 0.0F; } // clamp
    public static float method_15374(float arg0) { return 0.0F; } // sin
    public static int method_15375(float arg0) { return 0; } // floor
    public static int method_15384(double arg0) { return 0; } // ceil
    public static float method_16439(float arg0, float arg1, float arg2) { return 0.0F; } // lerp
}
