// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.border.WorldBorder.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2784 {
    public class_243 method_61770(class_243 arg0) { return null; } // clamp
}
