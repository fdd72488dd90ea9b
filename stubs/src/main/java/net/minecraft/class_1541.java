// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.TntEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1541 extends class_1297 implements class_8046 {
    public void method_6967(int arg0) { fuse = arg0; } // setFuse
    public int method_6969() { return fuse; } // getFuse
    public class_1309 method_6970() { return owner; } // getOwner
    public class_1541(class_1299<? extends class_1541> type, class_1937 world) { super(type, world); }
    /**
     * The host gives newly primed TNT a small random push and upward velocity; this sets only the
     * position and the igniter.
     */
    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) { this(class_1299.field_6063, world); method_5814(x, y, z); owner = igniter; }
    private int fuse = 80;
    private class_1309 owner;
    @Override public class_1297 method_24921() { return owner; } // getOwner
    @Override public void method_5773() { // tick
        super.method_5773();
        if (--fuse <= 0) {
            method_31472();
            method_73183().method_8437(this, method_23317(), method_23323(0.0625), method_23321(), 4.0F, class_1937.class_7867.field_40891);
        }
    }
}
