// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.screen.slot.Slot.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1735 {
    public void method_7667(class_1657 arg0, class_1799 arg1) { } // onTakeItem
    public class_1799 method_7677() { return stack; } // getStack
    private class_1799 stack = class_1799.field_8037;
    /** Host: puts a stack in the slot. */
    public void setStack(class_1799 stack) { this.stack = stack; }
}
