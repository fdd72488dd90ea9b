// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.network.packet.s2c.play.TitleFadeS2CPacket.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5905 implements class_2596 {
    public class_5905(int fadeIn, int stay, int fadeOut) { }
}
