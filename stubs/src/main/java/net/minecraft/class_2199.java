// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.AnvilBlock.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2199 extends class_2248 {
    public static final class_2754<class_2350> field_9883 = new class_2754<>("facing"); // FACING 
    public static class_2680 method_9346(class_2680 arg0) { // getLandingState
        class_2248 next = arg0.method_27852(class_2246.field_10535) ? class_2246.field_10105 : arg0.method_27852(class_2246.field_10105) ? class_2246.field_10414 : null;
        return next == null ? null : next.method_9564().method_11657(field_9883, arg0.method_11654(field_9883));
    }
}
