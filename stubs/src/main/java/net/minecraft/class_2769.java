// Plain stand-in of the host (Minecraft 1.21.11): .
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2769<T extends Comparable<T>> {
    private final String name;
    protected class_2769(String name) { this.name = name; }
}
