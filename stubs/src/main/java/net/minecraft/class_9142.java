// Plain stand-in of the host (Minecraft 1.21.11): .
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_9142<B, T> {
    void encode(B buf, T value);
}
