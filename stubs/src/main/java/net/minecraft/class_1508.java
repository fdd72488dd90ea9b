// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.boss.dragon.EnderDragonPart.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1508 extends class_1297 {
    public class_1508(class_1299<? extends class_1508> type, class_1937 world) { super(type, world); }
}
