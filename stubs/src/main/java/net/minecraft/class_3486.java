// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.registry.tag.FluidTags.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3486 {
    public static final class_6862<class_3611> field_15518 = new class_6862<>("minecraft:lava", "minecraft:lava", "minecraft:flowing_lava"); // LAVA? minecraft:lava?
}
