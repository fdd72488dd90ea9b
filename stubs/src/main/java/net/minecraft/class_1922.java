// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.BlockView.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1922 {
    public default class_2680 method_8320(class_2338 arg0) { return null; } // getBlockState
    public default class_3965 method_17742(class_3959 arg0) { return null; } // raycast
}
