// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.border.WorldBorder.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2784 {
    public class_243 method_61770(class_243 arg0) { return new class_243(class_3532.method_15350(arg0.field_1352, -RADIUS, RADIUS - 1.0E-5), arg0.field_1351, class_3532.method_15350(arg0.field_1350, -RADIUS, RADIUS - 1.0E-5)); } // clamp
    /** Host: the default border, 59999968 blocks wide around 0, 0. */
    private static final double RADIUS = 29999984.0;
}
