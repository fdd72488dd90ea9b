// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.Element.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Each callback does nothing and answers false unless overridden, so focus is never kept unless an
 * implementer stores it.
 */
public interface class_364 {
    public default void method_25365(boolean arg0) { } // setFocused
    public default boolean method_25370() { return false; } // isFocused
    default boolean method_25400(class_11905 input) { return false; } // charTyped
    public default boolean method_25401(double arg0, double arg1, double arg2, double arg3) { return false; } // mouseScrolled
    default boolean method_25402(class_11909 click, boolean doubled) { return false; } // mouseClicked
    default boolean method_25403(class_11909 click, double offsetX, double offsetY) { return false; } // mouseDragged
    default boolean method_25404(class_11908 input) { return false; } // keyPressed
    default boolean method_25406(class_11909 click) { return false; } // mouseReleased
}
