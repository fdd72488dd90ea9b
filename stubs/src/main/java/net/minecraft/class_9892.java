// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.explosion.ExplosionImpl.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9892 implements class_1927 {
    public void method_61737() { } // explode
    public class_9892(class_3218 world, class_1297 entity, class_1282 damageSource, class_5362 behavior, class_243 pos, float power, boolean createFire, class_1927.class_4179 destructionType) { }
}
