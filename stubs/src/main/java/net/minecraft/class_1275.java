// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.Nameable.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1275 {
    public default class_2561 method_5477() { return null; } // getName
    public default class_2561 method_5797() { return null; } // getCustomName
    public default boolean method_16914() { return false; } // hasCustomName
}
