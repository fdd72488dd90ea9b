// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.Heightmap.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2902 {
    public static enum class_2903 {
        field_13197, field_13203;
    }
}
