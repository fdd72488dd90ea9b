// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.Direction.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_2350 {
    field_11033, field_11036, field_11043, field_11035, field_11039, field_11034; // DOWN, UP, NORTH, SOUTH, WEST, EAST
    public static enum class_2353 {
        field_11062;
        public class_2350 method_10183(class_5819 arg0) { return HORIZONTAL[arg0.method_43048(HORIZONTAL.length)]; } // random
        private static final class_2350[] HORIZONTAL = { field_11043, field_11034, field_11035, field_11039 };
    }
}
