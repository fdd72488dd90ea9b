// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.attribute.EntityAttributes.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Defines just four of the host's attributes, each a direct entry keyed by its id.
 */
public class class_5134 {
    public static final class_6880<class_1320> field_23716 = new class_6880.class_6883<>(class_5321.key("minecraft:attribute", "minecraft:max_health"), new class_1320(20.0)); // MAX_HEALTH minecraft:max_health
    public static final class_6880<class_1320> field_23719 = new class_6880.class_6883<>(class_5321.key("minecraft:attribute", "minecraft:movement_speed"), new class_1320(0.7)); // MOVEMENT_SPEED minecraft:movement_speed
    public static final class_6880<class_1320> field_47760 = new class_6880.class_6883<>(class_5321.key("minecraft:attribute", "minecraft:scale"), new class_1320(1.0)); // SCALE minecraft:scale
    public static final class_6880<class_1320> field_49078 = new class_6880.class_6883<>(class_5321.key("minecraft:attribute", "minecraft:gravity"), new class_1320(0.08)); // GRAVITY minecraft:gravity
}
