// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.widget.TextFieldWidget.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_342 extends class_339 {
    public void method_1852(java.lang.String arg0) { } // setText
    public void method_1863(java.util.function.Consumer<String> listener) { } // setChangedListener
    public void method_1880(int arg0) { } // setMaxLength
    public java.lang.String method_1882() { return null; } // getText
    public void method_47404(class_2561 arg0) { } // setPlaceholder
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) { super(x, y, width, height, text); }
}
