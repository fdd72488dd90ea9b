// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.network.RegistryByteBuf.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9129 extends class_2540 {
}
