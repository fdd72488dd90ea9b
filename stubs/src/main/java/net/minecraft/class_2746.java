// Plain stand-in of the host (Minecraft 1.21.11): .
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2746 extends class_2769<Boolean> {
    public class_2746(String name) { super(name); }
}
