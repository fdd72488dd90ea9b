// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.random.Random.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_5819 {
    public default int method_43048(int arg0) { return 0; } // nextInt
    public default long method_43055() { return 0; } // nextLong
    public default float method_43057() { return 0.0F; } // nextFloat
    public default double method_43058() { return 0.0; } // nextDouble
}
