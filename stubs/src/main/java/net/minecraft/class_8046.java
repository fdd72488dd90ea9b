// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.Ownable.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_8046 {
    public default class_1297 method_24921() { return null; } // getOwner
}
