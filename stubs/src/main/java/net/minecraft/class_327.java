// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.font.TextRenderer.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_327 {
    public int field_2000; // fontHeight 
    public int method_1727(java.lang.String arg0) { return 0; } // getWidth
    public java.util.List<class_5481> method_1728(class_5348 text, int width) { return new java.util.ArrayList<>(); } // wrapLines
    public int method_27525(class_5348 arg0) { return 0; } // getWidth
    public int method_30880(class_5481 arg0) { return 0; } // getWidth
}
