// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.stat.Stats.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3468 {
    public static final class_3448<class_1792> field_15372 = new class_3448<>(); // USED? minecraft:used?
}
