// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.component.type.ItemEnchantmentsComponent.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9304 {
    public java.util.Set<it.unimi.dsi.fastutil.objects.Object2IntMap.Entry<class_6880<class_1887>>> method_57539() { return new java.util.HashSet<>(); } // getEnchantmentEntries
}
