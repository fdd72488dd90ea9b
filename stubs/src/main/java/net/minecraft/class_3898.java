// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.world.ServerChunkLoadingManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3898 {
    public class_3218 field_17214; // world 
    public boolean method_52345(class_3222 arg0, int arg1, int arg2) { return false; } // isTracked
    public static class class_3208 {
        public class_1297 field_18247; // entity 
        public void method_18736(class_3222 arg0) { } // updateTrackedStatus
    }
}
