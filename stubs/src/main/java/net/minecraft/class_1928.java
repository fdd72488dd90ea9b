// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.rule.GameRules.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1928 {
    public static final class_12279<Boolean> field_19395 = new class_12279<>("minecraft:natural_health_regeneration", true); // NATURAL_HEALTH_REGENERATION minecraft:natural_health_regeneration
    public static final class_12279<Boolean> field_40882 = new class_12279<>("minecraft:tnt_explosion_drop_decay", false); // TNT_EXPLOSION_DROP_DECAY minecraft:tnt_explosion_drop_decay
    public <T> T method_76185(class_12279<T> rule) { return rule.defaultValue(); } // getValue
}
