// Plain stand-in of the host (Minecraft 1.21.11): the example's start. It loads the entrypoints, starts a
// single-player world with one operator player, joins the client and plays the lines read from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_310;

public final class Main {
    public static void main(String[] args) throws Exception {
        // The player name is taken from the first bare argument, defaulting to "Player", whereas
        // Minecraft's own Main reads it from a --username option.
        String name = args.length > 0 ? args[0] : "Player";
        FabricLoader loader = FabricLoader.getInstance();
        loader.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        loader.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        class_1132 server = new class_1132(Path.of(System.getProperty("user.dir")));
        server.startServer();
        class_310 client = class_310.method_1551();
        server.connectPlayer(name, true);
        List<String> shown = List.of();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            if (line.startsWith("/")) {
                server.executeCommand(client.serverPlayer(), line.substring(1));
            } else if (line.startsWith("key ")) {
                client.pressKey(line.substring(4).trim());
            } else if (line.startsWith("click ")) {
                if (!client.clickWidget(line.substring(6).trim())) System.out.println("[no widget labelled " + line.substring(6).trim() + "]");
            } else if (line.startsWith("type ")) {
                client.typeText(line.substring(5));
            }
            for (int i = 0; i < 20; i++) {
                server.tickServer();
                client.tickClient();
            }
            List<String> frame = client.renderFrame();
            if (client.field_1755 != null && !frame.equals(shown)) {
                System.out.println("[screen " + client.field_1755.getClass().getSimpleName() + "]");
                frame.forEach(text -> System.out.println("  " + text));
            }
            shown = client.field_1755 != null ? frame : List.of();
        }
        server.disconnectPlayer(client.serverPlayer());
        client.leaveWorld();
        server.stopServer();
    }
}
