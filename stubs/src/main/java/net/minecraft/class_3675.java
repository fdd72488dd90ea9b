// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.util.InputUtil.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3675 {
    public static enum class_307 {
        field_1668;
    }
}
