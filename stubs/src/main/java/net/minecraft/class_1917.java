// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.spawner.MobSpawnerLogic.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1917 {
    public class_1952 method_46404(class_1937 arg0, class_5819 arg1, class_2338 arg2) { return null; } // getSpawnEntry
}
