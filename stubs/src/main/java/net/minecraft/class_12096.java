// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.command.permission.PermissionPredicate.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_12096 {
    /** Host: the permissions of a player who is not an operator (no level at all). */
    class_12096 NONE = new class_12096() { };
    /** Host: an operator's permissions, at this level. */
    static class_12086 leveled(class_12094 level) { return () -> level; }
}
