// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.projectile.TridentEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1685 extends class_1665 {
    public class_1685(class_1299<? extends class_1685> type, class_1937 world) { super(type, world); }
}
