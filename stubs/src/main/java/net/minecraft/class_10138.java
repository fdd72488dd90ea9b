// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.item.consume.TeleportRandomlyConsumeEffect.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_10138 implements class_10134 {
    private final float diameter;
    public class_10138(float diameter) { this.diameter = diameter; }
}
