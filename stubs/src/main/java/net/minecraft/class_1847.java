// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.potion.Potions.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1847 {
    /**
     * Unlike the game, where every potion listed here carries status effects (healing gives
     * instant health, strength gives strength), these entries have none, except slow falling,
     * regeneration and water breathing.
     */
    public static final class_6880<class_1842> field_8963 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:healing"), new class_1842("minecraft:healing")); // HEALING? minecraft:healing?
    public static final class_6880<class_1842> field_8968 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:night_vision"), new class_1842("minecraft:night_vision")); // NIGHT_VISION? minecraft:night_vision?
    /**
     * One effect for 1800 ticks at amplifier 0, as in the game.
     */
    public static final class_6880<class_1842> field_8974 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:slow_falling"), new class_1842("minecraft:slow_falling", new class_1293(class_1294.field_5906, 1800, 0))); // SLOW_FALLING? minecraft:slow_falling?
    public static final class_6880<class_1842> field_8975 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:weakness"), new class_1842("minecraft:weakness")); // WEAKNESS? minecraft:weakness?
    public static final class_6880<class_1842> field_8978 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:strength"), new class_1842("minecraft:strength")); // STRENGTH? minecraft:strength?
    public static final class_6880<class_1842> field_8979 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:leaping"), new class_1842("minecraft:leaping")); // LEAPING? minecraft:leaping?
    public static final class_6880<class_1842> field_8982 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:poison"), new class_1842("minecraft:poison")); // POISON? minecraft:poison?
    public static final class_6880<class_1842> field_8986 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:regeneration"), new class_1842("minecraft:regeneration", new class_1293(class_1294.field_5924, 900, 0))); // REGENERATION? minecraft:regeneration?
    public static final class_6880<class_1842> field_8987 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:fire_resistance"), new class_1842("minecraft:fire_resistance")); // FIRE_RESISTANCE? minecraft:fire_resistance?
    public static final class_6880<class_1842> field_8990 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:turtle_master"), new class_1842("minecraft:turtle_master")); // TURTLE_MASTER? minecraft:turtle_master?
    public static final class_6880<class_1842> field_8994 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:water_breathing"), new class_1842("minecraft:water_breathing", new class_1293(class_1294.field_5923, 3600, 0))); // WATER_BREATHING? minecraft:water_breathing?
    public static final class_6880<class_1842> field_8995 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:luck"), new class_1842("minecraft:luck")); // LUCK? minecraft:luck?
    public static final class_6880<class_1842> field_8996 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:slowness"), new class_1842("minecraft:slowness")); // SLOWNESS? minecraft:slowness?
    public static final class_6880<class_1842> field_8997 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:invisibility"), new class_1842("minecraft:invisibility")); // INVISIBILITY? minecraft:invisibility?
    public static final class_6880<class_1842> field_9004 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:harming"), new class_1842("minecraft:harming")); // HARMING? minecraft:harming?
    public static final class_6880<class_1842> field_9005 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:swiftness"), new class_1842("minecraft:swiftness")); // SWIFTNESS? minecraft:swiftness?
    public static final class_6880<class_1842> field_50153 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:wind_charged"), new class_1842("minecraft:wind_charged")); // WIND_CHARGED? minecraft:wind_charged?
    public static final class_6880<class_1842> field_50154 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:weaving"), new class_1842("minecraft:weaving")); // WEAVING? minecraft:weaving?
    public static final class_6880<class_1842> field_50155 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:oozing"), new class_1842("minecraft:oozing")); // OOZING? minecraft:oozing?
    public static final class_6880<class_1842> field_50156 = new class_6880.class_6883<>(class_5321.key("minecraft:potion", "minecraft:infested"), new class_1842("minecraft:infested")); // INFESTED? minecraft:infested?
}
