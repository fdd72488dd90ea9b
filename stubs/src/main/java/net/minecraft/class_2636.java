// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.entity.MobSpawnerBlockEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2636 extends class_2586 {
    public class_1917 method_11390() { return null; } // getLogic
}
