// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.MathHelper.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Exact java.lang.Math forms; the host's sine reads a lookup table, so its values can differ
 * slightly.
 */
public class class_3532 {
    public static double method_15349(double arg0, double arg1) { return Math.atan2(arg0, arg1); } // atan2
    public static double method_15350(double arg0, double arg1, double arg2) { return arg0 < arg1 ? arg1 : Math.min(arg0, arg2); } // clamp
    public static int method_15357(double arg0) { return (int) Math.floor(arg0); } // floor
    public static float method_15363(float arg0, float arg1, float arg2) { return arg0 < arg1 ? arg1 : Math.min(arg0, arg2); } // clamp
    public static float method_15374(float arg0) { return (float) Math.sin(arg0); } // sin
    public static int method_15375(float arg0) { return (int) Math.floor(arg0); } // floor
    public static int method_15384(double arg0) { return (int) Math.ceil(arg0); } // ceil
    public static float method_16439(float arg0, float arg1, float arg2) { return arg1 + arg0 * (arg2 - arg1); } // lerp
}
