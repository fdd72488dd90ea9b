// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.MovementType.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_1313 {
    field_6308;
}
