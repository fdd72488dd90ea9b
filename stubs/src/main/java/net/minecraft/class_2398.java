// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.particle.ParticleTypes.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2398 {
    public static final class_2400 field_11201 = new class_2400(); // HEART minecraft:heart
    public static final class_2400 field_11204 = new class_2400(); // CLOUD minecraft:cloud
    public static final class_2400 field_11205 = new class_2400(); // CRIT minecraft:crit
    public static final class_2400 field_11207 = new class_2400(); // END_ROD minecraft:end_rod
    public static final class_2400 field_11211 = new class_2400(); // HAPPY_VILLAGER minecraft:happy_villager
    public static final class_2400 field_11221 = new class_2400(); // EXPLOSION_EMITTER minecraft:explosion_emitter
    public static final class_2400 field_11236 = new class_2400(); // EXPLOSION minecraft:explosion
    public static final class_2400 field_11248 = new class_2400(); // FIREWORK minecraft:firework
    public static final class_2400 field_11251 = new class_2400(); // SMOKE minecraft:smoke
    public static final class_2400 field_22246 = new class_2400(); // SOUL_FIRE_FLAME minecraft:soul_fire_flame
}
