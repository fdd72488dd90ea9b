// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.HeightLimitView.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_5539 {
    public default int method_31600() { return 0; } // getTopYInclusive
    public default int method_31605() { return 0; } // getHeight
    public default int method_31607() { return 0; } // getBottomY
}
