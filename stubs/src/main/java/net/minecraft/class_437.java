// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.screen.Screen.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_437 implements class_4068, class_364 {
    public class_2561 field_22785; // title 
    public class_310 field_22787; // client 
    public int field_22789; // width 
    public int field_22790; // height 
    public class_327 field_22793; // textRenderer 
    public void method_25393() { } // tick
    public void method_25419() { field_22787.method_1507(null); } // close
    protected void method_25426() { } // init
    public class_364 method_25429(class_364 arg0) { selectables.add(arg0); return arg0; } // addSelectableChild
    public void method_25432() { } // removed
    protected <T extends class_364> T method_37063(T drawableElement) { // addDrawableChild
        if (drawableElement instanceof class_339 widget) buttons.add(widget); else selectables.add(drawableElement);
        return drawableElement;
    }
    public void method_37066(class_364 arg0) { buttons.remove(arg0); selectables.remove(arg0); if (focused == arg0) focused = null; } // remove
    public void method_37067() { buttons.clear(); selectables.clear(); focused = null; } // clearChildren
    protected class_437(class_2561 title) { this.field_22785 = title; }
    private final java.util.List<class_339> buttons = new java.util.ArrayList<>();
    private final java.util.List<class_364> selectables = new java.util.ArrayList<>();
    private class_364 focused;
    /** The screen's widgets, as Fabric's Screens.getButtons hands them out. */
    public java.util.List<class_339> buttons() { return buttons; }
    /** Every child element: the drawn widgets, then the children added as selectable only. */
    public java.util.List<class_364> children() {
        java.util.List<class_364> children = new java.util.ArrayList<>(buttons);
        children.addAll(selectables);
        return children;
    }
    private boolean initialized;
    /** The host opens the screen: client, text renderer and size set; init runs the first time only (true then), as in 1.21.11. */
    public boolean init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        if (initialized) return false;
        initialized = true;
        method_25426();
        return true;
    }
    /** Focuses one child, unfocusing the one before. */
    public void setFocused(class_364 element) {
        if (focused != null && focused != element) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        for (class_339 widget : java.util.List.copyOf(buttons)) widget.method_25394(context, mouseX, mouseY, delta);
    }
    /** The first child that takes the click gets the focus. */
    @Override public boolean method_25402(class_11909 click, boolean doubled) { // mouseClicked
        for (class_364 child : children()) {
            if (child.method_25402(click, doubled)) { setFocused(child); return true; }
        }
        return false;
    }
    @Override public boolean method_25406(class_11909 click) { return focused != null && focused.method_25406(click); } // mouseReleased
    /** ESCAPE closes the screen; other keys go to the focused child. */
    @Override public boolean method_25404(class_11908 input) { // keyPressed
        if (input.comp_4795() == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) { method_25419(); return true; }
        return focused != null && focused.method_25404(input);
    }
    @Override public boolean method_25400(class_11905 input) { return focused != null && focused.method_25400(input); } // charTyped
}
