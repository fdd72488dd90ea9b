// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.widget.SliderWidget.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_357 extends class_339 {
    public double field_22753; // value 
    protected void method_25344() { } // applyValue
    protected void method_25346() { } // updateMessage
    public class_357(int x, int y, int width, int height, class_2561 text, double value) { super(x, y, width, height, text); this.field_22753 = value; }
    /** A click puts the knob under the mouse. */
    @Override protected void onClick(class_11909 click) { setValue((click.comp_4798() - (method_46426() + 4)) / (method_25368() - 8)); }
    /** While focused, LEFT and RIGHT move the knob by one pixel of the track. */
    @Override public boolean method_25404(class_11908 input) { // keyPressed
        int key = input.comp_4795();
        if (!method_25370() || key != org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT && key != org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT) return false;
        setValue(field_22753 + (key == org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT ? -1.0 : 1.0) / (method_25368() - 8));
        return true;
    }
    private void setValue(double value) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) method_25344();
        method_25346();
    }
}
