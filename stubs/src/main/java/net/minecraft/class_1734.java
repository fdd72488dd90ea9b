// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.screen.slot.CraftingResultSlot.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1734 extends class_1735 {
}
