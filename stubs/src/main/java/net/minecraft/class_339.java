// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.widget.ClickableWidget.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_339 implements class_4068, class_364, class_8021 {
    public boolean field_22763 = true; // active 
    public boolean field_22764 = true; // visible 
    private int x, y, width, height;
    private class_2561 message;
    private class_7919 tooltip;
    private boolean focused;
    public void method_25355(class_2561 arg0) { this.message = arg0; } // setMessage
    public void method_47400(class_7919 arg0) { this.tooltip = arg0; } // setTooltip
    public class_339(int x, int y, int width, int height, class_2561 message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }
    /** The label a player reads on this widget (its message; a text field shows its text or placeholder). */
    public String label() { return message.getString(); }
    /** The tooltip set on this widget, or null. */
    public class_7919 getTooltip() { return tooltip; }
    @Override public int method_25364() { return height; } // getHeight
    @Override public int method_25368() { return width; } // getWidth
    @Override public void method_46419(int arg0) { this.y = arg0; } // setY
    @Override public void method_46421(int arg0) { this.x = arg0; } // setX
    @Override public int method_46426() { return x; } // getX
    @Override public int method_46427() { return y; } // getY
    @Override public void method_25365(boolean arg0) { this.focused = arg0; } // setFocused
    @Override public boolean method_25370() { return focused; } // isFocused
    /** Whether the point is on this widget while it is active and visible (ClickableWidget.isMouseOver). */
    public boolean isMouseOver(double mouseX, double mouseY) { return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
    @Override public boolean method_25402(class_11909 click, boolean doubled) { // mouseClicked
        if (click.method_74245() != 0 || !isMouseOver(click.comp_4798(), click.comp_4799())) return false;
        onClick(click);
        return true;
    }
    /** What a left click on this widget does (ClickableWidget.onClick). */
    protected void onClick(class_11909 click) { }
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { if (field_22764) renderWidget(context); } // render
    /** Draws the label centred on the widget, grey while inactive. */
    protected void renderWidget(class_332 context) {
        context.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
