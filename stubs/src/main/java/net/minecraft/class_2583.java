// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.text.Style.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(); // EMPTY 
    public class_2583 method_10977(class_124 arg0) { return null; } // withColor
    public class_2583 method_10982(java.lang.Boolean arg0) { return null; } // withBold
    public class_2583 method_36139(int arg0) { return null; } // withColor
}
