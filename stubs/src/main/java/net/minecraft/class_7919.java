// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.tooltip.Tooltip.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_7919 {
    /** The tooltip's text. */
    public final class_2561 text;
    private class_7919(class_2561 text) { this.text = text; }
    public static class_7919 method_47407(class_2561 arg0) { return new class_7919(arg0); } // of
}
