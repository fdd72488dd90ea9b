// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.mob.Monster.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1569 {
}
