// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.component.type.FireworkExplosionComponent.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9283 {
    public class_9283(class_9283.class_1782 shape, it.unimi.dsi.fastutil.ints.IntList colors, it.unimi.dsi.fastutil.ints.IntList fadeColors, boolean hasTrail, boolean hasTwinkle) { }
    public static enum class_1782 {
        /** The five shapes (the mod picks one from values()): SMALL_BALL, LARGE_BALL, STAR, CREEPER, BURST. */
        field_7976, field_7977, field_7973, field_7974, field_7970;
    }
}
