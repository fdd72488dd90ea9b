// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.chunk.WorldChunk.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2818 implements class_1922 {
}
