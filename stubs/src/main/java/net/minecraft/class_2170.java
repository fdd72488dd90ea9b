// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.command.CommandManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2170 {
    public static <T> com.mojang.brigadier.builder.RequiredArgumentBuilder<class_2168, T> method_9244(String name, com.mojang.brigadier.arguments.ArgumentType<T> type) { return com.mojang.brigadier.builder.RequiredArgumentBuilder.argument(name, type); } // argument
    public static com.mojang.brigadier.builder.LiteralArgumentBuilder<class_2168> method_9247(String literal) { return com.mojang.brigadier.builder.LiteralArgumentBuilder.literal(literal); } // literal
    public static enum class_5364 {
        ;
    }
}
