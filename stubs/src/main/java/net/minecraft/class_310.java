// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.MinecraftClient.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.server.MinecraftServer;
import org.lwjgl.glfw.GLFW;

public class class_310 extends class_1255<Runnable> {
    private static final class_310 INSTANCE = new class_310();
    private static final java.util.Map<String, Integer> KEYS = java.util.Map.ofEntries(
        java.util.Map.entry("ESCAPE", GLFW.GLFW_KEY_ESCAPE), java.util.Map.entry("ENTER", GLFW.GLFW_KEY_ENTER),
        java.util.Map.entry("TAB", GLFW.GLFW_KEY_TAB), java.util.Map.entry("BACKSPACE", GLFW.GLFW_KEY_BACKSPACE),
        java.util.Map.entry("DELETE", GLFW.GLFW_KEY_DELETE), java.util.Map.entry("SPACE", GLFW.GLFW_KEY_SPACE),
        java.util.Map.entry("LEFT", GLFW.GLFW_KEY_LEFT), java.util.Map.entry("RIGHT", GLFW.GLFW_KEY_RIGHT),
        java.util.Map.entry("UP", GLFW.GLFW_KEY_UP), java.util.Map.entry("DOWN", GLFW.GLFW_KEY_DOWN),
        java.util.Map.entry("HOME", GLFW.GLFW_KEY_HOME), java.util.Map.entry("END", GLFW.GLFW_KEY_END));
    private final class_1041 window = new class_1041();
    private final class_9779 renderTickCounter = new class_9779();
    private MinecraftServer server;
    private class_642 serverEntry;
    private class_3222 mirrored;

    // ---- The host's part (not Minecraft API): what the example and the tests drive. ----
    /** Joins this client to the server as that server player (single player when it is the integrated server) and closes any screen. */
    public void joinWorld(class_3222 player) {
        serverPlayer = player;
        server = ((class_1936) player.method_73183()).method_8503();
        serverEntry = server instanceof class_1132 ? null : new class_642();
        if (serverEntry != null) serverEntry.field_3761 = "localhost";
        sync();
        method_1507(null);
    }

    /** Leaves the world: no world, no player; the title screen opens. */
    public void leaveWorld() {
        serverPlayer = null;
        mirrored = null;
        server = null;
        serverEntry = null;
        field_1687 = null;
        field_1724 = null;
        method_1507(null);
    }

    /** Follows the server player (a new object after a respawn) into its world, and copies its position to the client player. */
    private void sync() {
        class_3222 now = server.method_3760().method_14602(serverPlayer.method_5667());
        if (now != null) serverPlayer = now;
        class_1937 world = serverPlayer.method_73183();
        if (field_1687 == null || field_1687.serverWorld() != world) field_1687 = new class_638(world);
        if (mirrored != serverPlayer || field_1724.method_73183() != field_1687) field_1724 = new class_746(field_1687, serverPlayer);
        mirrored = serverPlayer;
        field_1724.method_5814(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321());
        field_1724.method_36456(serverPlayer.method_36454());
        field_1724.method_36457(serverPlayer.method_36455());
    }

    /** One client tick. */
    public void tickClient() { method_1574(); }

    /** The game's tick: queued tasks run, the player follows the server, the open screen ticks, END_CLIENT_TICK fires (key presses are read there). */
    public void method_1574() { // tick
        runTasks();
        if (serverPlayer != null) sync();
        if (field_1755 != null) field_1755.method_25393();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(this);
    }

    /** Draws one frame (the open screen, or the HUD layers when no screen is open in a world) and returns the text drawn, one line per draw call. */
    public java.util.List<String> renderFrame() {
        class_332 context = new class_332();
        class_437 screen = field_1755;
        if (screen != null) {
            screen.method_25394(context, -1, -1, 0.0F);
            for (ScreenEvents.AfterRender listener : ScreenEvents.afterRender(screen).listeners()) listener.afterRender(screen, context, -1, -1, 0.0F);
        } else if (field_1687 != null) {
            for (HudElement layer : HudElementRegistry.LAYERS.values()) layer.render(context, renderTickCounter);
        }
        return context.drawn();
    }

    /** Presses a key by its GLFW name (K, ESCAPE, ...): the open screen gets it; with none, ESCAPE opens the pause menu and other keys press the key bindings bound to them. */
    public void pressKey(String name) {
        int key = name.length() == 1 && Character.isLetterOrDigit(name.charAt(0)) ? Character.toUpperCase(name.charAt(0)) : KEYS.getOrDefault(name.toUpperCase(), GLFW.GLFW_KEY_UNKNOWN);
        if (key == GLFW.GLFW_KEY_UNKNOWN) throw new IllegalArgumentException("Unknown key " + name);
        if (field_1755 != null) field_1755.method_25404(new class_11908(key, 0, 0));
        else if (key == GLFW.GLFW_KEY_ESCAPE) method_1507(new class_433(true));
        else for (class_304 binding : KeyBindingHelper.BINDINGS) if (binding.defaultKey() == key) binding.press();
    }

    /** Clicks (at its centre, through the screen's own click handling) the visible widget of the open screen whose label (class_339.label) is this text, as drawn in a fresh frame; false when there is none. */
    public boolean clickWidget(String label) {
        class_437 screen = field_1755;
        if (screen == null) return false;
        renderFrame();
        for (class_364 child : screen.children()) {
            if (child instanceof class_339 widget && widget.field_22764 && label.equals(widget.label())) {
                class_11909 click = new class_11909(widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0, 0);
                screen.method_25402(click, false);
                if (field_1755 == screen) screen.method_25406(click);
                return true;
            }
        }
        return false;
    }

    /** Types the text into the open screen, one character at a time. */
    public void typeText(String text) {
        text.codePoints().forEach(cp -> { if (field_1755 != null) field_1755.method_25400(new class_11905(cp, 0)); });
    }

    /** A game message the server sends to a player: for this client's player ClientReceiveMessageEvents.ALLOW_GAME decides first; shown as a chat or action bar line. */
    public void gameMessage(class_3222 player, class_2561 message, boolean overlay) {
        if (serverPlayer != null && serverPlayer.method_5667().equals(player.method_5667())) {
            for (ClientReceiveMessageEvents.AllowGame listener : ClientReceiveMessageEvents.ALLOW_GAME.listeners()) {
                if (!listener.allowReceiveGameMessage(message, overlay)) return;
            }
        }
        showMessage(player, message, overlay);
    }

    /** Shows a message as a chat or action bar line; the § formatting codes colour the text, so the player sees the text alone. */
    static void showMessage(class_1657 player, class_2561 message, boolean overlay) {
        System.out.println("[" + (overlay ? "actionbar " : "chat ") + player.method_5477().getString() + "] " + message.getString().replaceAll("§.", ""));
    }

    public class_638 field_1687; // world 
    public class_746 field_1724; // player 
    public class_437 field_1755; // currentScreen (the host keeps the open screen here)
    public class_327 field_1772 = new class_327(); // textRenderer 
    /** Any open screen pauses a single-player game (Screen.shouldPause is true for every screen here). */
    public boolean method_1493() { return field_1755 != null && server instanceof class_1132; } // isPaused
    public void method_1507(class_437 arg0) { // setScreen
        if (field_1755 != null) field_1755.method_25432();
        if (arg0 == null && field_1687 == null) arg0 = new class_442();
        field_1755 = arg0;
        if (arg0 != null && arg0.init(this, window.method_4486(), window.scaledHeight())) {
            for (ScreenEvents.AfterInit listener : ScreenEvents.AFTER_INIT.listeners()) listener.afterInit(this, arg0, window.method_4486(), window.scaledHeight());
        }
    }
    public void method_1514() { } // run
    public static class_310 method_1551() { return INSTANCE; } // getInstance
    public class_642 method_1558() { return serverEntry; } // getCurrentServerEntry
    public class_1132 method_1576() { return server instanceof class_1132 integrated ? integrated : null; } // getServer
    public class_1041 method_22683() { return window; } // getWindow
    public class_9779 method_61966() { return renderTickCounter; } // getRenderTickCounter
    private class_3222 serverPlayer;
    /** The server player this client plays as, once joined to the integrated server. */
    public class_3222 serverPlayer() { return serverPlayer; }
    public void setServerPlayer(class_3222 player) { this.serverPlayer = player; }
}
