// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.FlyingItemEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_3856 {
    public default class_1799 method_7495() { return null; } // getStack
}
