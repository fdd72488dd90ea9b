// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.EquipmentSlot.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_1304 {
    field_6166, field_6169, field_6172, field_6174;
}
