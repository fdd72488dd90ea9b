// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.mob.CreeperEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1548 extends class_1308 implements class_1569 {
    public class_1548(class_1299<? extends class_1548> type, class_1937 world) { super(type, world); }
}
