/*
 * Registers /setplayer, open to every source, which lets the player who runs it pick a number from
 * 1 to 4 through PlayerNumberManager.setPlayerNumber. Brigadier rejects arguments outside 1 to 4
 * before execute runs. A false result from the manager is reported using the manager's own minimum
 * and maximum. Non-player sources and any exception are reported as errors and return 0.
 */
package me.angel.challenges6t4.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import me.angel.challenges6t4.player.PlayerNumberManager;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class SetPlayerNumberCommand {
    
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("setplayer")
                .requires(source -> true) // Allow all players to use this command
                .then(class_2170.method_9244("number", IntegerArgumentType.integer(1, 4))
                    .executes(SetPlayerNumberCommand::execute))
        );
    }
    
    private static int execute(CommandContext<class_2168> context) {
        try {
            int number = IntegerArgumentType.getInteger(context, "number");
            class_2168 source = context.getSource();
            
            if (source.method_44023() != null) {
                if (PlayerNumberManager.setPlayerNumber(source.method_44023(), number)) {
                    // The success message is coloured with class_124.field_1060.
                    source.method_9226(() -> 
                        class_2561.method_43470("You are now Player " + number)
                            .method_27692(class_124.field_1060), false);
                    return 1;
                } else {
                    source.method_9213(class_2561.method_43470("Invalid player number! Must be between " + 
                        PlayerNumberManager.getMinPlayerNumber() + " and " + 
                        PlayerNumberManager.getMaxPlayerNumber()));
                    return 0;
                }
            } else {
                source.method_9213(class_2561.method_43470("This command can only be used by players!"));
                return 0;
            }
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("An error occurred while setting player number"));
            return 0;
        }
    }
}
