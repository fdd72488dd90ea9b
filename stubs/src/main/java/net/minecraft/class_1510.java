// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.boss.dragon.EnderDragonEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Unlike the host dragon, this one builds no body parts.
 */
public class class_1510 extends class_1308 implements class_1569 {
    public class_1526 method_6831() { return phaseManager; } // getPhaseManager
    private final class_1526 phaseManager = new class_1526();
    public class_1510(class_1299<? extends class_1510> type, class_1937 world) { super(type, world); }
}
