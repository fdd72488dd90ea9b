// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.world.ClientWorld.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
}
