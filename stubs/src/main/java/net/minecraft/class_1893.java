// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.enchantment.Enchantments.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1893 {
    public static final class_5321<class_1887> field_9127 = class_5321.key("minecraft:enchantment", "minecraft:respiration"); // RESPIRATION? minecraft:respiration?
}
