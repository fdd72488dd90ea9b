// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.widget.Widget.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_8021 {
    public default int method_25364() { return 0; } // getHeight
    public default int method_25368() { return 0; } // getWidth
    public default void method_46419(int arg0) { } // setY
    public default void method_46421(int arg0) { } // setX
    public default int method_46426() { return 0; } // getX
    public default int method_46427() { return 0; } // getY
}
