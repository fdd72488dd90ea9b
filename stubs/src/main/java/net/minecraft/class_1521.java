// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.boss.dragon.phase.Phase.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1521 {
    public default boolean method_6848() { return false; } // isSittingOrHovering
    public default class_1527 method_6849() { return null; } // getType
}
