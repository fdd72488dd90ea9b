// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.state.property.Property.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2769<T extends Comparable<T>> {
    private final String name;
    protected class_2769(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
