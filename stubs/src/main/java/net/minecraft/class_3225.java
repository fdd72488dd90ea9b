// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.network.ServerPlayerInteractionManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3225 {
    public class_3222 field_14008; // player 
    public boolean method_14266(class_2338 arg0) { return false; } // tryBreakBlock
}
