// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.projectile.thrown.PotionEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1686 extends class_3857 {
    public class_1686(class_1299<? extends class_1686> type, class_1937 world) { super(type, world); }
}
