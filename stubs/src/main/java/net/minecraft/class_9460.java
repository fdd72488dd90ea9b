// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.EquipmentHolder.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_9460 {
    public default void method_5673(class_1304 arg0, class_1799 arg1) { } // equipStack
    public default class_1799 method_6118(class_1304 arg0) { return null; } // getEquippedStack
}
