// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.integrated.IntegratedServer.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
}
