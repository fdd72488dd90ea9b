// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.network.packet.s2c.play.ChunkRenderDistanceCenterS2CPacket.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_4282 implements class_2596 {
    public class_4282(int chunkX, int chunkZ) { }
}
