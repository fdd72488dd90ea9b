// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.shape.VoxelShape.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_265 {
    public boolean method_1110() { return empty; } // isEmpty
    private final boolean empty;
    /** Host: the empty shape or the full cube. */
    public class_265(boolean empty) { this.empty = empty; }
}
