/*
 * Registers the /challenge command, which lists challenges and reads or changes whether one is
 * enabled. A source is admitted only when its provider is a class_12086 whose method_75009 result
 * passes method_75028 with class_12094.field_63198. Each subcommand looks the id up in
 * ChallengeRegistry and returns 1 either way; an unknown id is reported only as a message. Enable,
 * disable and toggle change the state and then, when a player ran the command, ask the registry to
 * sync all clients from the server.
 */
package me.angel.challenges6t4.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeRegistry;

import net.minecraft.class_12086;
import net.minecraft.class_12094;
import net.minecraft.class_12096;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

public class ChallengeCommand {
    
    /**
     * Uses only the dispatcher; the registry access and environment arguments are ignored.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {        dispatcher.register(
            class_2170.method_9247("challenge")
                .requires(source -> {
                    // The pattern variable leveled exists only when the provider is a class_12086,
                    // so any other provider fails the requirement.
                    class_12096 sourceProvider = source.method_75037();
                    return sourceProvider instanceof class_12086 leveled && 
                           leveled.method_75009().method_75028(class_12094.field_63198);
                })
                .then(class_2170.method_9247("list")
                    .executes(context -> {
                        class_2168 source = context.getSource();
                        source.method_45068(class_2561.method_43470("Available challenges:"));
                        // Prints one line per challenge, in the order getAllChallenges returns
                        // them. The § codes give ENABLED and DISABLED different colours.
                        for (Challenge challenge : ChallengeRegistry.getAllChallenges()) {
                            String status = challenge.isEnabled() ? "§aENABLED" : "§cDISABLED";
                            source.method_45068(class_2561.method_43470("  " + challenge.getId() + " - " + status));
                        }
                        // Returns 1 even when no challenges are registered.
                        return 1;
                    }))
                .then(class_2170.method_9247("enable")
                    .then(class_2170.method_9244("challenge", StringArgumentType.string())
                        .executes(context -> {
                            String challengeId = StringArgumentType.getString(context, "challenge");
                            Challenge challenge = ChallengeRegistry.getChallenge(challengeId);
                            // A null lookup means the id is unknown; this is reported to the
                            // sender, but the command still returns 1.
                            if (challenge != null) {
                                challenge.setEnabled(true);
                                context.getSource().method_45068(class_2561.method_43470("§aEnabled challenge: " + challengeId));
                                
                                // Sync to all clients if the command was run by a player
                                if (context.getSource().method_44023() != null) {
                                    ChallengeRegistry.syncToAllClientsFromServer(context.getSource().method_44023());
                                }
                            } else {
                                context.getSource().method_45068(class_2561.method_43470("§cChallenge not found: " + challengeId));
                            }
                            return 1;
                        })))
                .then(class_2170.method_9247("disable")
                    .then(class_2170.method_9244("challenge", StringArgumentType.string())
                        .executes(context -> {
                            String challengeId = StringArgumentType.getString(context, "challenge");
                            Challenge challenge = ChallengeRegistry.getChallenge(challengeId);
                            if (challenge != null) {
                                // Disabling a challenge that is already disabled still reports
                                // success and still syncs.
                                challenge.setEnabled(false);
                                context.getSource().method_45068(class_2561.method_43470("§cDisabled challenge: " + challengeId));
                                
                                // Sync to all clients if the command was run by a player
                                if (context.getSource().method_44023() != null) {
                                    ChallengeRegistry.syncToAllClientsFromServer(context.getSource().method_44023());
                                }
                            } else {
                                context.getSource().method_45068(class_2561.method_43470("§cChallenge not found: " + challengeId));
                            }
                            return 1;
                        })))
                .then(class_2170.method_9247("toggle")
                    .then(class_2170.method_9244("challenge", StringArgumentType.string())
                        .executes(context -> {
                            String challengeId = StringArgumentType.getString(context, "challenge");
                            Challenge challenge = ChallengeRegistry.getChallenge(challengeId);
                            if (challenge != null) {
                                // Flips the current state, so two toggles in a row restore the
                                // original.
                                boolean newState = !challenge.isEnabled();
                                challenge.setEnabled(newState);
                                String status = newState ? "§aENABLED" : "§cDISABLED";
                                context.getSource().method_45068(class_2561.method_43470("§eToggled challenge " + challengeId + " to " + status));
                                
                                // Sync to all clients if the command was run by a player
                                if (context.getSource().method_44023() != null) {
                                    ChallengeRegistry.syncToAllClientsFromServer(context.getSource().method_44023());
                                }
                            } else {
                                context.getSource().method_45068(class_2561.method_43470("§cChallenge not found: " + challengeId));
                            }
                            return 1;
                        })))
                .then(class_2170.method_9247("status")
                    .then(class_2170.method_9244("challenge", StringArgumentType.string())
                        .executes(context -> {
                            String challengeId = StringArgumentType.getString(context, "challenge");
                            Challenge challenge = ChallengeRegistry.getChallenge(challengeId);
                            // Read-only: there is no state change and no sync.
                            if (challenge != null) {
                                String status = challenge.isEnabled() ? "§aENABLED" : "§cDISABLED";
                                context.getSource().method_45068(class_2561.method_43470("Challenge " + challengeId + " is " + status));
                            } else {
                                context.getSource().method_45068(class_2561.method_43470("§cChallenge not found: " + challengeId));
                            }
                            return 1;
                        })))
        );
    }
}
