// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.command.permission.PermissionSource.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_12097 {
    class_12096 method_75037(); // getPermissions
}
