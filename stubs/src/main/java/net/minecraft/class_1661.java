// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.player.PlayerInventory.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1661 implements class_1263 {
    public boolean method_7394(class_1799 arg0) { return false; } // insertStack
}
