// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.ShapeContext.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_3726 {
    public static class_3726 method_16194() { return new class_3726() { }; } // absent
}
