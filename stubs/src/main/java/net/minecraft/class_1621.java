// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.mob.SlimeEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1621 extends class_1308 implements class_1569 {
    public int method_7152() { return 1; } // getSize
    public class_1621(class_1299<? extends class_1621> type, class_1937 world) { super(type, world); }
}
