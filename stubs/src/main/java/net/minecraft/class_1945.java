// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.ModifiableWorld.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1945 {
    public default boolean method_8649(class_1297 arg0) { return false; } // spawnEntity
    public default boolean method_8650(class_2338 arg0, boolean arg1) { return false; } // removeBlock
    public default boolean method_8652(class_2338 arg0, class_2680 arg1, int arg2) { return false; } // setBlockState
}
