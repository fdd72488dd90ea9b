/*
 * Keeps a static map of challenges keyed by id, answers questions about the enabled ones, and
 * hands client syncing to ChallengeNetworking. setServer stores the server and clears the
 * initialized flag. setServerFullyInitialized must run after setServer, or syncToAllClients only
 * logs.
 */
package me.angel.challenges6t4.challenge;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import me.angel.challenges6t4.network.ChallengeNetworking;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ChallengeRegistry {
    /**
     * Keyed by getId, so registering a second challenge with the same id replaces the first.
     */
    private static final Map<String, Challenge> CHALLENGES = new HashMap<>();
    private static MinecraftServer currentServer = null;
    private static boolean serverFullyInitialized = false;

    public static void register(Challenge challenge) {
        CHALLENGES.put(challenge.getId(), challenge);
    }

    public static Challenge getChallenge(String id) {
        return CHALLENGES.get(id);
    }

    public static Collection<Challenge> getAllChallenges() {
        // Returns the map's live values view, so later register or clear calls show through it.
        return CHALLENGES.values();
    }

    public static boolean isAnyEnabled() {
        return CHALLENGES.values().stream().anyMatch(Challenge::isEnabled);
    }

    /**
     * With no enabled challenges, allMatch is true. An enabled challenge makes it false if it is
     * in true mode or its game is not beatable.
     */
    public static boolean areAllBeatable() {
        return CHALLENGES.values().stream()
                .filter(Challenge::isEnabled)
                .allMatch(challenge -> !challenge.isTrueMode() && challenge.isGameBeatable());
    }

    public static void clear() {
        CHALLENGES.clear();
    }
    
    public static void setServer(MinecraftServer server) {
        currentServer = server;
        serverFullyInitialized = false;
    }
    
    public static void setServerFullyInitialized() {
        serverFullyInitialized = true;
    }
    
    public static void syncToAllClients() {
        if (!serverFullyInitialized) {
            System.out.println("Server not fully initialized yet - skipping challenge sync");
            return;
        }
        
        // Sends only when the list from method_14571() has at least one entry, whose first entry
        // becomes the reference player.
        if (currentServer != null && currentServer.method_3760() != null && !currentServer.method_3760().method_14571().isEmpty()) {
            // Get the first player to use as a reference (we just need a player instance to send the packet)
            class_3222 firstPlayer = currentServer.method_3760().method_14571().get(0);
            ChallengeNetworking.sendToAllClients(firstPlayer);
            System.out.println("Synced challenge states to " + currentServer.method_3760().method_14571().size() + " clients");
        } else if (currentServer != null && currentServer.method_3760() != null) {
            System.out.println("Challenge states changed - will sync when players join");
        } else {
            System.out.println("No server or player manager available for challenge sync");
        }
    }
    
    /**
     * Syncs challenges to all clients using the given player as reference.
     * Falls back to syncToAllClients when no player is given.
     */
    public static void syncToAllClientsFromServer(class_3222 referencePlayer) {
        // A null player goes through syncToAllClients, so the initialization check there still
        // applies.
        if (referencePlayer != null) {
            ChallengeNetworking.sendToAllClients(referencePlayer);
        } else {
            // Fallback to current server if available
            syncToAllClients();
        }
    }
    
    /**
     * Syncs challenges to a specific client.
     */
    public static void syncToClient(class_3222 player) {
        ChallengeNetworking.sendToClient(player);
    }
}
