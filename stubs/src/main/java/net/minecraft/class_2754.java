// Plain stand-in of the host (Minecraft 1.21.11): .
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2754<T extends Enum<T> & Comparable<T>> extends class_2769<T> {
    public class_2754(String name) { super(name); }
}
