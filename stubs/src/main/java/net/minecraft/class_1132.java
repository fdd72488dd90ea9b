// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.integrated.IntegratedServer.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    /** The integrated server of a single-player world in <run dir>/saves/world. */
    public class_1132(java.nio.file.Path runDir) { super(runDir, runDir.resolve("saves").resolve("world"), false); }

    /** The first player to join is the one playing on this machine's client. */
    @Override public class_3222 connectPlayer(String name, boolean operator) {
        class_310 client = class_310.method_1551();
        return connectPlayer(name, operator, player -> { if (client.serverPlayer() == null) client.joinWorld(player); });
    }
}
