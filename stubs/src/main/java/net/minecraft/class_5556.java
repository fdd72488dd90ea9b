// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.LeveledCauldronBlock.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5556 extends class_2248 {
}
