// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.spawner.MobSpawnerEntry.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1952 {
    private final class_2487 entity;
    public class_1952(class_2487 entity) { this.entity = entity; }
    public class_2487 comp_64() { return entity; }
}
