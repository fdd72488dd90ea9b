/*
 * Static registry keyed by modifier id, plus the current server used to run work on the server and
 * to push modifier state to clients. setServer resets the fully-initialized flag. syncToAllClients
 * does nothing until setServerFullyInitialized is called, so the server must be marked ready after
 * each setServer for syncing to resume.
 */
package me.angel.challenges6t4.modifier;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import me.angel.challenges6t4.network.ModifierNetworking;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ModifierRegistry {
    private static final Map<String, Modifier> MODIFIERS = new HashMap<>();
    private static MinecraftServer currentServer = null;
    private static boolean serverFullyInitialized = false;

    public static void register(Modifier modifier) {
        // A second modifier with the same id replaces the first.
        MODIFIERS.put(modifier.getId(), modifier);
    }

    public static Modifier getModifier(String id) {
        return MODIFIERS.get(id);
    }

    public static Collection<Modifier> getAllModifiers() {
        // Returns the live view of the map, so it reflects later registrations and clear calls.
        return MODIFIERS.values();
    }

    public static void clear() {
        MODIFIERS.clear();
    }

    public static void setServer(MinecraftServer server) {
        currentServer = server;
        // Each new server, or null, starts out not ready, so syncs are skipped until it is marked
        // again.
        serverFullyInitialized = false;
    }

    public static void setServerFullyInitialized() {
        serverFullyInitialized = true;
    }

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /**
     * Runs immediately when method_18854 is true, otherwise queues via execute. Without a server,
     * or before its player list exists, the action is dropped silently.
     */
    public static void runOnServer(Runnable action) {
        MinecraftServer server = currentServer;
        if (server == null || server.method_3760() == null) {
            return;
        }
        if (server.method_18854()) {
            action.run();
        } else {
            server.execute(action);
        }
    }

    public static void syncToAllClients() {
        if (!serverFullyInitialized) {
            System.out.println("Server not fully initialized yet - skipping modifier sync");
            return;
        }

        if (currentServer != null && currentServer.method_3760() != null) {
            ModifierNetworking.sendToAllClients(currentServer);
        }
    }

    /**
     * Unlike syncToAllClients, this sends without checking the ready flag or the stored server.
     */
    public static void syncToClient(class_3222 player) {
        ModifierNetworking.sendToClient(player);
    }
}
