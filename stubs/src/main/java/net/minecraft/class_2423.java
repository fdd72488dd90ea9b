// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.NetherPortalBlock.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2423 extends class_2248 implements class_9797 {
}
