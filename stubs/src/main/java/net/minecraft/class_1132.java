// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.integrated.IntegratedServer.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    /** The integrated server of a single-player world in <run dir>/saves/world. */
    public class_1132(java.nio.file.Path runDir) { super(runDir, runDir.resolve("saves").resolve("world"), false); }
}
