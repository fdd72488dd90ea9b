// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.network.packet.s2c.play.EntityVelocityUpdateS2CPacket.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2743 implements class_2596 {
    public class_2743(class_1297 entity) { }
}
