// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.projectile.WindChargeEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_8956 extends class_1676 {
    public class_8956(class_1299<? extends class_8956> type, class_1937 world) { super(type, world); }
    public class_8956(class_1657 player, class_1937 world, double x, double y, double z) { this(class_1299.WIND_CHARGE, world); method_7432(player); method_5814(x, y, z); }
}
