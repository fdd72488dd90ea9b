// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.Hand.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_1268 {
    ;
}
