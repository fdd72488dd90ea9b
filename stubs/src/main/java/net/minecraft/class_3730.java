// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.SpawnReason.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_3730 {
    field_16467;
}
