// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.mob.MagmaCubeEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1589 extends class_1621 {
    public class_1589(class_1299<? extends class_1589> type, class_1937 world) { super(type, world); }
}
