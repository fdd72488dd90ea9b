// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.command.ServerCommandSource.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_12097 {
    public net.minecraft.server.MinecraftServer method_9211() { return server; } // getServer
    public void method_9213(class_2561 arg0) { method_45068(arg0); } // sendError
    public void method_9226(java.util.function.Supplier<class_2561> feedback, boolean broadcastToOps) { method_45068(feedback.get()); } // sendFeedback
    public class_3222 method_44023() { return player; } // getPlayer
    public void method_45068(class_2561 arg0) { if (player != null) player.method_7353(arg0, false); else System.out.println(arg0.getString()); } // sendMessage
    @Override public class_12096 method_75037() { return permissions; } // getPermissions
    private final MinecraftServer server;
    private final class_3222 player;
    private final class_12096 permissions;
    /** Host: the source of a command run by this player (with the player's permissions), or by the console (player null). */
    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
        this.permissions = player != null ? player.method_75004() : class_12096.leveled(class_12094.field_63198);
    }
}
