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
    public void method_25419() { } // close
    protected void method_25426() { } // init
    public class_364 method_25429(class_364 arg0) { return null; } // addSelectableChild
    public void method_25432() { } // removed
    protected <T extends class_364> T method_37063(T drawableElement) { return drawableElement; } // addDrawableChild
    public void method_37066(class_364 arg0) { } // remove
    public void method_37067() { } // clearChildren
    protected class_437(class_2561 title) { this.field_22785 = title; }
    private final java.util.List<class_339> buttons = new java.util.ArrayList<>();
    /** The screen's widgets, as Fabric's Screens.getButtons hands them out. */
    public java.util.List<class_339> buttons() { return buttons; }
}
