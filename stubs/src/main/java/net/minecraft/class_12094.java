// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.command.permission.PermissionLevel.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_12094 {
    field_63198;
    public boolean method_75028(class_12094 arg0) { return compareTo(arg0) >= 0; } // isAtLeast
}
