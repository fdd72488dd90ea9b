// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.mob.MobEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1308 extends class_1309 implements class_9817 {
    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) { super(type, world); }
}
