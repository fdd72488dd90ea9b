// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.Portal.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_9797 {
    public default class_5454 method_60770(class_3218 arg0, class_1297 arg1, class_2338 arg2) { return null; } // createTeleportTarget
}
