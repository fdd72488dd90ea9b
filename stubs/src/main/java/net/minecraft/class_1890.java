// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.enchantment.EnchantmentHelper.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1890 {
    public static class_9304 method_57532(class_1799 arg0) { return new class_9304(); } // getEnchantments
}
