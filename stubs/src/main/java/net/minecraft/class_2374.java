// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.Position.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_2374 {
    public default double method_10214() { return 0.0; } // getY
    public default double method_10215() { return 0.0; } // getZ
    public default double method_10216() { return 0.0; } // getX
}
