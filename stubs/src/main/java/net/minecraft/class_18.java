// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.PersistentState.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_18 {
    public void method_80() { } // markDirty
    public static class class_8645 {
    }
}
