// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.BlockRenderView.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1920 extends class_1922 {
    public default boolean method_8311(class_2338 arg0) { return false; } // isSkyVisible
}
