// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.Direction.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_2350 {
    ;
    public static enum class_2353 {
        field_11062;
        public class_2350 method_10183(class_5819 arg0) { return null; } // random
    }
}
