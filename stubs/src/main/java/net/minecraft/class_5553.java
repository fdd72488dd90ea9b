// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.LavaCauldronBlock.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5553 extends class_2248 {
}
