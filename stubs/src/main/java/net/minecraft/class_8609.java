// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.network.ServerCommonNetworkHandler.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_8609 {
    public void method_14364(class_2596 arg0) { } // sendPacket
}
