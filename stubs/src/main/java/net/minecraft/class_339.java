// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.widget.ClickableWidget.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_339 implements class_4068, class_364, class_8021 {
    public boolean field_22763; // active 
    public boolean field_22764; // visible 
    public void method_25355(class_2561 arg0) { } // setMessage
    public void method_47400(class_7919 arg0) { } // setTooltip
    public class_339(int x, int y, int width, int height, class_2561 message) { }
}
