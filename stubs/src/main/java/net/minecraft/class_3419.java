// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.sound.SoundCategory.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_3419 {
    field_15245, field_15248, field_15251, field_15254, field_15256;
}
