// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.WorldSavePath.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5218 {
    public static final class_5218 field_24184 = new class_5218("."); // ROOT? 
    private final String relativePath;
    public class_5218(String relativePath) { this.relativePath = relativePath; }
    /** Host: the path relative to the world directory. */
    public String relativePath() { return relativePath; }
}
