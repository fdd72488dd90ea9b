// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.network.PlayerAssociatedNetworkHandler.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_5629 {
    public default void method_14364(class_2596 arg0) { } // sendPacket
}
