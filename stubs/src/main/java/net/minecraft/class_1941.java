// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.CollisionView.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1941 extends class_1922 {
    public default class_2784 method_8621() { return null; } // getWorldBorder
}
