// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.network.ServerPlayNetworkHandler.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 extends class_8609 implements class_5629 {
    public class_3222 field_14140; // player 
    public void method_14372() { } // syncWithPlayerPosition
}
