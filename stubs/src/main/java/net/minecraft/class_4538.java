// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.WorldView.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_4538 extends class_1920, class_1941, class_5539 {
    public default boolean method_8393(int arg0, int arg1) { return false; } // isChunkLoaded
    public default boolean method_8608() { return false; } // isClient
    public default int method_8624(class_2902.class_2903 arg0, int arg1, int arg2) { return 0; } // getTopY
    public default class_5455 method_30349() { return null; } // getRegistryManager
}
