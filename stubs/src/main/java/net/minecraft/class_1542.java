// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.ItemEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1542 extends class_1297 {
    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }
    /**
     * The host gives a new dropped item a small random velocity; this one starts still.
     */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) { this(class_1299.field_6052, world); method_5814(x, y, z); this.stack = stack; }
    private class_1799 stack = class_1799.field_8037;
    /** Host: the dropped stack. */
    public class_1799 getStack() { return stack; }
}
