// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.stat.StatType.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3448<T> {
    public class_3445<T> method_14956(T key) { return new class_3445<>(); } // getOrCreateStat
}
