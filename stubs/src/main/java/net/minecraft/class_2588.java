// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.text.TranslatableTextContent.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2588 {
    public java.lang.String method_11022() { return null; } // getKey
}
