// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.registry.DynamicRegistryManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5455 {
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) { return null; } // get
}
