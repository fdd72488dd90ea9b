// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.registry.tag.BlockTags.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3481 {
    public static final class_6862<class_2248> field_15486 = new class_6862<>("minecraft:anvil", "minecraft:anvil", "minecraft:chipped_anvil", "minecraft:damaged_anvil"); // ANVIL? minecraft:anvil?
}
