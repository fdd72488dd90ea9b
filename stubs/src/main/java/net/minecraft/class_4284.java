// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.datafixer.DataFixTypes.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_4284 {
    field_45079;
}
