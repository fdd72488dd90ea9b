// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.projectile.thrown.ThrownItemEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Holds the thrown item in a plain field, stored as given with no copy.
 */
public class class_3857 extends class_1676 implements class_3856 {
    public void method_16940(class_1799 arg0) { stack = arg0; } // setItem
    private class_1799 stack = class_1799.field_8037;
    @Override public class_1799 method_7495() { return stack; } // getStack
    public class_3857(class_1299<? extends class_3857> type, class_1937 world) { super(type, world); }
}
