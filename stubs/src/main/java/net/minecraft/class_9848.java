// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.ColorHelper.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9848 {
    public static int method_61319(float arg0, int arg1, int arg2) { return 0; } // lerp
    public static int method_75601(int arg0, float arg1) { return 0; } // scaleAlpha?
}
