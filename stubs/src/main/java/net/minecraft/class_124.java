// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.Formatting.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_124 {
    field_1054, field_1060, field_1061, field_1067;
}
