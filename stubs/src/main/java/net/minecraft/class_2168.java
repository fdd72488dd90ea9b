// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.command.ServerCommandSource.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_12097 {
    public net.minecraft.server.MinecraftServer method_9211() { return null; } // getServer
    public void method_9213(class_2561 arg0) { } // sendError
    public void method_9226(java.util.function.Supplier<class_2561> feedback, boolean broadcastToOps) { } // sendFeedback
    public class_3222 method_44023() { return null; } // getPlayer
    public void method_45068(class_2561 arg0) { } // sendMessage
}
