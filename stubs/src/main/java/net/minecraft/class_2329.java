// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.EndGatewayBlock.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2329 extends class_2248 implements class_9797 {
}
