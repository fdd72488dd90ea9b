// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.OverlayTexture.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_4608 {
    public static final int field_21444 = 0; // DEFAULT_UV 
}
