// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.network.packet.s2c.play.TitleS2CPacket.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5904 implements class_2596 {
    public class_5904(class_2561 title) { this.title = title; }
    /** Host: the title shown. */
    public final class_2561 title;
}
