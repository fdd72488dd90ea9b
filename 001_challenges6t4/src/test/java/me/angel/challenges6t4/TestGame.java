package me.angel.challenges6t4;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_310;
import net.minecraft.class_3222;

/**
 * Starts the mod the way the example does: a run directory, the entrypoints named in fabric.mod.json,
 * an integrated server with one operator player, and the client joined to it. Each test class runs in
 * its own JVM, so the entrypoints run once per class, as in the game.
 */
final class TestGame {
    static final Path RUN_DIR;
    private static boolean loaded;
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static {
        try {
            RUN_DIR = Files.createTempDirectory("challenges6t4-run");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("user.dir", RUN_DIR.toString());
        PrintStream console = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                OUT.write(b);
                console.write(b);
            }
        }, true));
    }

    class_1132 server;
    class_3222 player;
    final class_310 client = class_310.method_1551();

    /** Calls the main, then the client entrypoints of fabric.mod.json, once. */
    static void loadMod() {
        if (loaded) return;
        loaded = true;
        FabricLoader loader = FabricLoader.getInstance();
        loader.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        loader.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
    }

    /** The mod loaded, the integrated server started and the operator player Steve joined, playing on the client. */
    static TestGame start() {
        loadMod();
        TestGame game = new TestGame();
        game.server = new class_1132(RUN_DIR);
        game.server.startServer();
        game.player = game.server.connectPlayer("Steve", true);
        return game;
    }

    /** Runs a chat command as the player, then lets the ticks pass. */
    String command(String line) {
        int from = OUT.size();
        server.executeCommand(client.serverPlayer(), line.startsWith("/") ? line.substring(1) : line);
        ticks(1);
        return OUT.toString().substring(from);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tickServer();
            client.tickClient();
        }
    }

    /** Everything printed since the test JVM started. */
    static String output() {
        return OUT.toString();
    }

    void stop() {
        server.disconnectPlayer(client.serverPlayer());
        client.leaveWorld();
        server.stopServer();
    }
}
