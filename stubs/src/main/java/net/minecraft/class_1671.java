// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.projectile.FireworkRocketEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1671 extends class_1676 implements class_3856 {
    public class_1671(class_1299<? extends class_1671> type, class_1937 world) { super(type, world); }
    /**
     * Ignores shotAtAngle and sets no flight time or launch velocity, unlike the host.
     */
    public class_1671(class_1937 world, class_1799 stack, double x, double y, double z, boolean shotAtAngle) { this(class_1299.FIREWORK_ROCKET, world); method_5814(x, y, z); this.stack = stack; }
    private class_1799 stack = new class_1799(class_1802.field_8639);
    @Override public class_1799 method_7495() { return stack; } // getStack
}
