// Plain stand-in of the host (Minecraft 1.21.11): .
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_5348 {
    /** The text as shown. */
    String getString();
}
