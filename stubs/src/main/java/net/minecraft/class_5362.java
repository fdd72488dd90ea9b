// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.explosion.ExplosionBehavior.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5362 {
    public boolean method_55504(class_1927 arg0, class_1297 arg1) { return false; } // shouldDamage
}
