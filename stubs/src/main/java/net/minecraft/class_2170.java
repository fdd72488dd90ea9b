// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.command.CommandManager.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.server.MinecraftServer;

public class class_2170 {
    public static <T> com.mojang.brigadier.builder.RequiredArgumentBuilder<class_2168, T> method_9244(String name, com.mojang.brigadier.arguments.ArgumentType<T> type) { return com.mojang.brigadier.builder.RequiredArgumentBuilder.argument(name, type); } // argument
    public static com.mojang.brigadier.builder.LiteralArgumentBuilder<class_2168> method_9247(String literal) { return com.mojang.brigadier.builder.LiteralArgumentBuilder.literal(literal); } // literal
    public static enum class_5364 {
        field_25419, field_25420, field_25421; // ALL, DEDICATED, INTEGRATED
    }
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /** Host: the commands of a server of this kind, registered through CommandRegistrationCallback. */
    public class_2170(class_5364 environment) {
        class_7157 registryAccess = new class_7157() { };
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) callback.register(dispatcher, registryAccess, environment);
    }
    /** Host: runs a command line (without the slash); a syntax error or a failure is reported to the source. */
    public int execute(class_2168 source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }
}
