// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.input.CharInput?.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_11905 {
    private final int codepoint, modifiers;
    public class_11905(int codepoint, int modifiers) { this.codepoint = codepoint; this.modifiers = modifiers; }
    public int comp_4793() { return codepoint; }
}
