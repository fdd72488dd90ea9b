// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.TntEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1541 extends class_1297 implements class_8046 {
    public void method_6967(int arg0) { } // setFuse
    public int method_6969() { return 0; } // getFuse
    public class_1309 method_6970() { return null; } // getOwner
    public class_1541(class_1299<? extends class_1541> type, class_1937 world) { super(type, world); }
    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) { this(class_1299.field_6063, world); }
}
