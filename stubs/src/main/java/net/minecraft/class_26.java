// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.PersistentStateManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_26 {
    public <T extends class_18> T method_17924(class_10741<T> type) { return null; } // getOrCreate
}
