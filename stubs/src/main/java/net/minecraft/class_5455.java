// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.registry.DynamicRegistryManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Knows just two registry keys; any other key returns null.
 */
public class class_5455 {
    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) { return (class_2378<E>) (key.equals(class_7924.field_41266) ? class_7923.field_41177 : key.equals(class_7924.field_41197) ? class_7923.field_41178 : null); } // get
}
