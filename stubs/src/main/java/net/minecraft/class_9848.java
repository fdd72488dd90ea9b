// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.ColorHelper.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9848 {
    public static int method_61319(float arg0, int arg1, int arg2) { // lerp
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = arg1 >>> shift & 0xFF, b = arg2 >>> shift & 0xFF;
            // Rounds each channel, unlike Minecraft, which floors; halfway 0→255 gives 128.
            color |= (a + Math.round(arg0 * (b - a))) << shift;
        }
        return color;
    }
    public static int method_75601(int arg0, float arg1) { // scaleAlpha?
        int alpha = Math.max(0, Math.min(255, Math.round((arg0 >>> 24) * arg1)));
        return alpha << 24 | arg0 & 0xFFFFFF;
    }
}
