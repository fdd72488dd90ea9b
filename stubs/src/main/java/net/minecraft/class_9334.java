// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.component.DataComponentTypes.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9334 {
    public static final class_9331<class_9284> field_49616 = new class_9331<>(); // FIREWORKS minecraft:fireworks
    public static final class_9331<class_1844> field_49651 = new class_9331<>(); // POTION_CONTENTS minecraft:potion_contents
    public static final class_9331<class_4174> field_50075 = new class_9331<>(); // FOOD minecraft:food
    public static final class_9331<class_10124> field_53964 = new class_9331<>(); // CONSUMABLE minecraft:consumable
}
