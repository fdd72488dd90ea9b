// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.projectile.PersistentProjectileEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1665 extends class_1676 {
    public class_1665.class_1666 field_7572; // pickupType 
    public void method_7438(double arg0) { damage = arg0; } // setDamage
    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); }
    private double damage = 2.0;
    /** Host: the stack the projectile was made from. */
    class_1799 stack = class_1799.field_8037;
    public static enum class_1666 {
        field_7592;
    }
}
