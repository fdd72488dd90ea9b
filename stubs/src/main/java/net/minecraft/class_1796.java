// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.player.ItemCooldownManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1796 {
    public void method_62835(class_1799 arg0, int arg1) { } // set
}
