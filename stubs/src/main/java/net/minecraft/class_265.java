// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.shape.VoxelShape.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_265 {
    public boolean method_1110() { return false; } // isEmpty
}
