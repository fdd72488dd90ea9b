// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.registry.RegistryKeys.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.key("minecraft:root", "minecraft:item"); // ITEM minecraft:item
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.key("minecraft:root", "minecraft:entity_type"); // ENTITY_TYPE minecraft:entity_type
    public static final class_5321<class_2378<class_8110>> field_42534 = class_5321.key("minecraft:root", "minecraft:damage_type"); // DAMAGE_TYPE minecraft:damage_type
}
