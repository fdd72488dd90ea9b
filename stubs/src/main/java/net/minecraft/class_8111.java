// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.damage.DamageTypes.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_8111 {
    public static final class_5321<class_8110> field_42322 = class_5321.key("minecraft:damage_type", "minecraft:trident"); // TRIDENT minecraft:trident
    public static final class_5321<class_8110> field_42328 = class_5321.key("minecraft:damage_type", "minecraft:thrown"); // THROWN minecraft:thrown
    public static final class_5321<class_8110> field_42331 = class_5321.key("minecraft:damage_type", "minecraft:explosion"); // EXPLOSION minecraft:explosion
    public static final class_5321<class_8110> field_42332 = class_5321.key("minecraft:damage_type", "minecraft:player_explosion"); // PLAYER_EXPLOSION minecraft:player_explosion
    public static final class_5321<class_8110> field_42335 = class_5321.key("minecraft:damage_type", "minecraft:in_fire"); // IN_FIRE minecraft:in_fire
    public static final class_5321<class_8110> field_42337 = class_5321.key("minecraft:damage_type", "minecraft:on_fire"); // ON_FIRE minecraft:on_fire
    public static final class_5321<class_8110> field_42338 = class_5321.key("minecraft:damage_type", "minecraft:lava"); // LAVA minecraft:lava
    public static final class_5321<class_8110> field_42339 = class_5321.key("minecraft:damage_type", "minecraft:hot_floor"); // HOT_FLOOR minecraft:hot_floor
    public static final class_5321<class_8110> field_42340 = class_5321.key("minecraft:damage_type", "minecraft:in_wall"); // IN_WALL minecraft:in_wall
    public static final class_5321<class_8110> field_42342 = class_5321.key("minecraft:damage_type", "minecraft:drown"); // DROWN minecraft:drown
    public static final class_5321<class_8110> field_42345 = class_5321.key("minecraft:damage_type", "minecraft:fall"); // FALL minecraft:fall
}
