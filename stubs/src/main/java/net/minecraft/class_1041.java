// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.util.Window.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1041 {
    public int method_4486() { return 427; } // getScaledWidth
    /** The scaled height (Window.getScaledHeight). */
    public int scaledHeight() { return 240; }
}
