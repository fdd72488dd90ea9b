// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.MinecraftClient.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 extends class_1255<Runnable> {
    // ---- The host's part (not Minecraft API): what the example and the tests drive. ----
    /** Joins this client to the integrated server as that server player. */
    public void joinWorld(class_3222 player) { }

    /** Leaves the world: no world, no player. */
    public void leaveWorld() { }

    /** One client tick: queued tasks run, END_CLIENT_TICK fired, key presses consumed. */
    public void tickClient() { }

    /** Draws one frame (the open screen, or the HUD when no screen hides it) and returns the text drawn, one line per draw call. */
    public java.util.List<String> renderFrame() { return new java.util.ArrayList<>(); }

    /** Presses a key by its name (K, ESCAPE, ...). */
    public void pressKey(String name) { }

    /** Presses the widget of the open screen whose label is this text; false when there is none. */
    public boolean clickWidget(String label) { return false; }

    /** Types the text into the open screen. */
    public void typeText(String text) { }

    public class_638 field_1687; // world 
    public class_746 field_1724; // player 
    public class_437 field_1755; // currentScreen (the host keeps the open screen here)
    public class_327 field_1772; // textRenderer 
    public boolean method_1493() { return false; } // isPaused
    public void method_1507(class_437 arg0) { } // setScreen
    public void method_1514() { } // run
    public static class_310 method_1551() { return null; } // getInstance
    public class_642 method_1558() { return null; } // getCurrentServerEntry
    public class_1132 method_1576() { return null; } // getServer
    public class_1041 method_22683() { return null; } // getWindow
    public class_9779 method_61966() { return null; } // getRenderTickCounter
    private class_3222 serverPlayer;
    /** The server player this client plays as, once joined to the integrated server. */
    public class_3222 serverPlayer() { return serverPlayer; }
    public void setServerPlayer(class_3222 player) { this.serverPlayer = player; }
}
