// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.loot.LootTable.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_52 {
    public it.unimi.dsi.fastutil.objects.ObjectArrayList<class_1799> method_51878(class_8567 context) { return new it.unimi.dsi.fastutil.objects.ObjectArrayList<>(); } // generateLoot
    public void method_51880(class_8567 context, long seed, java.util.function.Consumer<class_1799> consumer) { } // generateLoot
}
