// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.widget.SliderWidget.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_357 extends class_339 {
    public double field_22753; // value 
    protected void method_25344() { } // applyValue
    protected void method_25346() { } // updateMessage
    public class_357(int x, int y, int width, int height, class_2561 text, double value) { super(x, y, width, height, text); this.field_22753 = value; }
}
