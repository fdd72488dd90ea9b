// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.screen.PlayerScreenHandler.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1723 extends class_9884 {
}
