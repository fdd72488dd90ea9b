// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.Drawable.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_4068 {
    public default void method_25394(class_332 arg0, int arg1, int arg2, float arg3) { } // render
}
