// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.Hand.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_1268 {
    /** Host: MAIN_HAND and OFF_HAND, for the host's calls that need a hand. */
    field_5808, field_5810;
}
