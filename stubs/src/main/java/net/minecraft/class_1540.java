// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.FallingBlockEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1540 extends class_1297 {
    public int field_7192; // timeFalling 
    public boolean field_7193; // dropItem 
    public class_2680 method_6962() { return null; } // getBlockState
    public static class_1540 method_40005(class_1937 arg0, class_2338 arg1, class_2680 arg2) { return null; } // spawnFromBlock
    public class_1540(class_1299<? extends class_1540> type, class_1937 world) { super(type, world); }
}
