// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.Position.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_2374 {
    double method_10214(); // getY
    double method_10215(); // getZ
    double method_10216(); // getX
}
