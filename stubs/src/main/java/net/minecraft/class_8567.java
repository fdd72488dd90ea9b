// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.loot.context.LootWorldContext.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_8567 {
}
