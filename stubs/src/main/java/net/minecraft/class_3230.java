// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.world.ChunkTicketType.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3230 {
    public static final class_3230 field_14031 = new class_3230(); // FORCED minecraft:forced
}
