// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.text.OrderedText.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_5481 {
    /** The host's part: the characters of this line (TextRenderer.wrapLines makes these). */
    String string();
}
