// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.command.permission.LeveledPermissionPredicate.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_12086 extends class_12096 {
    class_12094 method_75009(); // getLevel
}
