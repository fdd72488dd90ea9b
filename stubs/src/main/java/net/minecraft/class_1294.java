// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.effect.StatusEffects.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1294 {
    /**
     * Each entry wraps a bare effect with no properties, unlike the game's registered effects.
     */
    public static final class_6880<class_1291> field_5906 = new class_6880.class_6883<>(class_5321.key("minecraft:mob_effect", "minecraft:slow_falling"), new class_1291()); // SLOW_FALLING? minecraft:slow_falling?
    public static final class_6880<class_1291> field_5923 = new class_6880.class_6883<>(class_5321.key("minecraft:mob_effect", "minecraft:water_breathing"), new class_1291()); // WATER_BREATHING minecraft:water_breathing
    public static final class_6880<class_1291> field_5924 = new class_6880.class_6883<>(class_5321.key("minecraft:mob_effect", "minecraft:regeneration"), new class_1291()); // REGENERATION? minecraft:regeneration?
    public static final class_6880<class_1291> field_5927 = new class_6880.class_6883<>(class_5321.key("minecraft:mob_effect", "minecraft:conduit_power"), new class_1291()); // CONDUIT_POWER minecraft:conduit_power
}
