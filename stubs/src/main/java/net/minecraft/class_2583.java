// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.text.Style.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null); // EMPTY 
    /** RGB colour, or null. */
    public final Integer color;
    public final Boolean bold;
    private class_2583(Integer color, Boolean bold) { this.color = color; this.bold = bold; }
    public class_2583 method_10977(class_124 arg0) { return new class_2583(arg0.color, bold); } // withColor
    public class_2583 method_10982(java.lang.Boolean arg0) { return new class_2583(color, arg0); } // withBold
    public class_2583 method_36139(int arg0) { return new class_2583(arg0, bold); } // withColor
    /** Style.withFormatting: a colour sets the colour, BOLD sets bold. */
    class_2583 with(class_124 formatting) { return formatting.color != null ? method_10977(formatting) : method_10982(true); }
}
