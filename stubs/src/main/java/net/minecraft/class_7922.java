// Plain stand-in of the host (Minecraft 1.21.11): .
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_7922<T> extends class_2378<T> {
    /** The host registers its entries through these. */
    void add(String id, T value);
    boolean contains(String id);
}
