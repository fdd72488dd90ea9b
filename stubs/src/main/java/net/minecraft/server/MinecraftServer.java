// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;

public class MinecraftServer extends class_1255<Runnable> {
    // ---- The host's part (not Minecraft API): what the example and the tests drive. ----
    protected final java.nio.file.Path runDir;
    protected final java.nio.file.Path worldDir;
    protected final boolean dedicated;
    private final java.util.Map<class_5321<class_1937>, class_3218> worlds = new java.util.LinkedHashMap<>();
    private class_3324 playerManager;
    private class_2170 commandManager;
    private int ticks;

    public MinecraftServer(java.nio.file.Path runDir, java.nio.file.Path worldDir, boolean dedicated) {
        this.runDir = runDir;
        this.worldDir = worldDir;
        this.dedicated = dedicated;
    }

    /** Creates the three worlds, fires SERVER_STARTING, builds the player list, registers commands, fires SERVER_STARTED. */
    public void startServer() {
        method_3735();
        for (ServerLifecycleEvents.ServerStarting listener : ServerLifecycleEvents.SERVER_STARTING.listeners()) listener.onServerStarting(this);
        playerManager = new class_3324();
        commandManager = new class_2170(dedicated ? class_2170.class_5364.field_25420 : class_2170.class_5364.field_25421);
        for (ServerLifecycleEvents.ServerStarted listener : ServerLifecycleEvents.SERVER_STARTED.listeners()) listener.onServerStarted(this);
    }

    /** A player joins: created in the overworld, added to the player list, JOIN fired. */
    public class_3222 connectPlayer(String name, boolean operator) {
        return connectPlayer(name, operator, player -> { });
    }

    /** As connectPlayer, with a client joining as that player once it is in the player list and before JOIN fires. */
    public class_3222 connectPlayer(String name, boolean operator, java.util.function.Consumer<class_3222> clientJoin) {
        class_3222 player = new class_3222(this, method_30002(), name);
        player.setOperator(operator);
        moveToSpawn(player);
        playerManager.method_14570(new class_2535(), player, new class_8792());
        clientJoin.accept(player);
        PacketSender sender = payload -> ServerPlayNetworking.send(player, payload);
        for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.listeners()) listener.onPlayReady(player.field_13987, sender, this);
        return player;
    }

    /** A player leaves: DISCONNECT fired, the player removed. */
    public void disconnectPlayer(class_3222 player) {
        for (ServerPlayConnectionEvents.Disconnect listener : ServerPlayConnectionEvents.DISCONNECT.listeners()) listener.onPlayDisconnect(player.field_13987, this);
        playerManager.remove(player);
    }

    /** Respawns a player as a new player object; AFTER_RESPAWN fired. */
    public class_3222 respawnPlayer(class_3222 player, boolean alive) {
        class_3222 respawned = new class_3222(this, method_30002(), player.hostName());
        respawned.method_14203(player, alive);
        moveToSpawn(respawned);
        respawned.field_13987 = player.field_13987;
        respawned.field_13987.field_14140 = respawned;
        int index = playerManager.method_14571().indexOf(player);
        playerManager.remove(player);
        playerManager.method_14571().add(index, respawned);
        respawned.method_51469().method_18213(respawned);
        for (ServerPlayerEvents.AfterRespawn listener : ServerPlayerEvents.AFTER_RESPAWN.listeners()) listener.afterRespawn(player, respawned, alive);
        return respawned;
    }

    /** One tick: each world's entities ticked, queued tasks run, END_SERVER_TICK fired. */
    public void tickServer() {
        ticks++;
        for (class_3218 world : worlds.values()) world.method_18765(() -> true);
        runTasks();
        for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners()) listener.onEndTick(this);
    }

    /** SERVER_STOPPING, players still connected leave, the worlds' entities unload, persistent states written, SERVER_STOPPED. */
    public void stopServer() {
        for (ServerLifecycleEvents.ServerStopping listener : ServerLifecycleEvents.SERVER_STOPPING.listeners()) listener.onServerStopping(this);
        for (class_3222 player : java.util.List.copyOf(playerManager.method_14571())) disconnectPlayer(player);
        for (class_3218 world : worlds.values()) world.entities().forEach(world::removeEntity);
        for (class_3218 world : worlds.values()) world.method_17983().save();
        for (ServerLifecycleEvents.ServerStopped listener : ServerLifecycleEvents.SERVER_STOPPED.listeners()) listener.onServerStopped(this);
    }

    /** Runs a command line (without the leading slash) as this player; syntax errors are reported to the player. */
    public int executeCommand(class_3222 player, String command) { return commandManager.execute(new class_2168(this, player), command); }

    /** Puts the player at the overworld's spawn point, on top of the ground. */
    private void moveToSpawn(class_3222 player) {
        class_2338 spawn = method_30002().method_74854().method_74897();
        player.method_5814(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5);
    }

    /** Creates the overworld, the nether and the end (their data in data/, DIM-1/data/ and DIM1/data/ of the world dir). */
    public void method_3735() { // loadWorld
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, worldDir.resolve("data")));
        worlds.put(class_1937.field_25180, new class_3218(this, class_1937.field_25180, worldDir.resolve("DIM-1").resolve("data")));
        worlds.put(class_1937.field_25181, new class_3218(this, class_1937.field_25181, worldDir.resolve("DIM1").resolve("data")));
    }
    public Iterable<class_3218> method_3738() { return worlds.values(); } // getWorlds
    public class_3324 method_3760() { return playerManager; } // getPlayerManager
    public int method_3780() { return ticks; } // getTicks
    public boolean method_3816() { return dedicated; } // isDedicated
    public java.nio.file.Path method_3831() { return runDir; } // getRunDirectory
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); } // getWorld
    public java.nio.file.Path method_27050(class_5218 arg0) { return worldDir.resolve(arg0.relativePath()); } // getSavePath
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); } // getOverworld
}
