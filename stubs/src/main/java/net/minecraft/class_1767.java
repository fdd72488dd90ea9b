// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.DyeColor.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Only four of the host's sixteen dye colours exist here.
 */
public enum class_1767 {
    field_7951(0x6689D3), field_7952(0xF0F0F0), field_7964(0xB3312C), field_7966(0x253192);
    public int method_7790() { return fireworkColor; } // getFireworkColor
    private final int fireworkColor;
    class_1767(int fireworkColor) { this.fireworkColor = fireworkColor; }
}
