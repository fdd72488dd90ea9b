// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.BlockState.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2680 extends class_4970.class_4971 {
}
