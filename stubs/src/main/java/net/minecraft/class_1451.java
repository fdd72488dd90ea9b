// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.passive.CatEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1451 extends class_1308 {
    public class_1451(class_1299<? extends class_1451> type, class_1937 world) { super(type, world); }
}
