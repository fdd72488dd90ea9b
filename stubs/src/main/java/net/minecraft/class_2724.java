// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.network.packet.s2c.play.PlayerRespawnS2CPacket.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2724 implements class_2596 {
    public class_2724(class_8589 common, byte flag) { }
}
