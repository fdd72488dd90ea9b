// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.ChunkPos.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1923 {
    /**
     * Both coordinates are mutable here, unlike the game's ChunkPos, whose x and z are final.
     */
    public int field_9180; // z 
    public int field_9181; // x 
    public int method_8326() { return field_9181 << 4; } // getStartX
    public int method_8328() { return field_9180 << 4; } // getStartZ
    public class_1923(int x, int z) { this.field_9181 = x; this.field_9180 = z; }
    public class_1923(class_2338 pos) { this(pos.method_10263() >> 4, pos.method_10260() >> 4); }
    @Override public boolean equals(Object o) { return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180; }
    @Override public int hashCode() { return 31 * field_9181 + field_9180; }
    @Override public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
