// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.network.codec.PacketCodec.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_9139<B, V> extends class_9141<B, V>, class_9142<B, V> {
}
