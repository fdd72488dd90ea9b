// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.input.KeyInput?.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_11908 {
    private final int key, scancode, modifiers;
    public class_11908(int key, int scancode, int modifiers) { this.key = key; this.scancode = scancode; this.modifiers = modifiers; }
    public int comp_4795() { return key; }
}
