// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.explosion.Explosion.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1927 {
    public static enum class_4179 {
        field_18686, field_18687, field_40879;
    }
}
