// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.DyeColor.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_1767 {
    field_7951, field_7952, field_7964, field_7966;
    public int method_7790() { return 0; } // getFireworkColor
}
