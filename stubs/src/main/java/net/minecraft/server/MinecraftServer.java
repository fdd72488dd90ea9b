// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import net.minecraft.*;

public class MinecraftServer extends class_1255<Runnable> {
    // ---- The host's part (not Minecraft API): what the example and the tests drive. ----
    protected final java.nio.file.Path runDir;
    protected final java.nio.file.Path worldDir;
    protected final boolean dedicated;

    public MinecraftServer(java.nio.file.Path runDir, java.nio.file.Path worldDir, boolean dedicated) {
        this.runDir = runDir;
        this.worldDir = worldDir;
        this.dedicated = dedicated;
    }

    /** Creates the three worlds, fires SERVER_STARTING, builds the player list, registers commands, fires SERVER_STARTED. */
    public void startServer() { }

    /** A player joins: created in the overworld, added to the player list, JOIN fired. */
    public class_3222 connectPlayer(String name, boolean operator) { return null; }

    /** A player leaves: DISCONNECT fired, the player removed. */
    public void disconnectPlayer(class_3222 player) { }

    /** Respawns a player as a new player object; AFTER_RESPAWN fired. */
    public class_3222 respawnPlayer(class_3222 player, boolean alive) { return null; }

    /** One tick: each world's entities ticked, queued tasks run, END_SERVER_TICK fired. */
    public void tickServer() { }

    /** SERVER_STOPPING, persistent states written, SERVER_STOPPED. */
    public void stopServer() { }

    /** Runs a command line (without the leading slash) as this player; syntax errors are reported to the player. */
    public int executeCommand(class_3222 player, String command) { return 0; }

    public void method_3735() { } // loadWorld
    public Iterable<class_3218> method_3738() { return new java.util.ArrayList<>(); } // getWorlds
    public class_3324 method_3760() { return null; } // getPlayerManager
    public boolean method_3816() { return false; } // isDedicated
    public java.nio.file.Path method_3831() { return null; } // getRunDirectory
    public class_3218 method_3847(class_5321<class_1937> key) { return null; } // getWorld
    public java.nio.file.Path method_27050(class_5218 arg0) { return null; } // getSavePath
    public class_3218 method_30002() { return null; } // getOverworld
}
