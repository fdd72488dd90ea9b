// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.text.TextContent.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_7417 {
    /** The host's part: the content as shown (a literal's string, a translation resolved). */
    String string();
}
