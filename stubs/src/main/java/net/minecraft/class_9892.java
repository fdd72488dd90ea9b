// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.explosion.ExplosionImpl.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9892 implements class_1927 {
    public void method_61737() { System.out.println(String.format(java.util.Locale.ROOT, "[explosion] at (%.1f, %.1f, %.1f) power %.1f", pos.field_1352, pos.field_1351, pos.field_1350, power)); } // explode
    private final class_243 pos;
    private final float power;
    /** Exploding prints the explosion; blocks and entities are not touched (no simulation). */
    public class_9892(class_3218 world, class_1297 entity, class_1282 damageSource, class_5362 behavior, class_243 pos, float power, boolean createFire, class_1927.class_4179 destructionType) { this.pos = pos; this.power = power; }
}
