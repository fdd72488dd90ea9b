// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.screen.slot.FurnaceOutputSlot.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1719 extends class_1735 {
}
