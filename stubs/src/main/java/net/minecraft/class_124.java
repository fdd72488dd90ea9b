// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.Formatting.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_124 {
    field_1054(0xFFFF55), field_1060(0x55FF55), field_1061(0xFF5555), field_1067(null);
    /** RGB colour of a colour formatting; null for BOLD. */
    final Integer color;
    class_124(Integer color) { this.color = color; }
}
