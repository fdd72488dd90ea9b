// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.ChunkPos.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1923 {
    public int field_9180; // z 
    public int field_9181; // x 
    public int method_8326() { return 0; } // getStartX
    public int method_8328() { return 0; } // getStartZ
    public class_1923(int x, int z) { this.field_9181 = x; this.field_9180 = z; }
    public class_1923(class_2338 pos) { this(pos.method_10263() >> 4, pos.method_10260() >> 4); }
}
