// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.Vec3i.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2382 {
    public int method_10260() { return z; } // getZ
    public int method_10263() { return x; } // getX
    public int method_10264() { return y; } // getY
    protected int x, y, z;
    public class_2382(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    @Override public boolean equals(Object o) { return o instanceof class_2382 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    /**
     * Gives [1, 2, 3], where Minecraft gives BlockPos{x=1, y=2, z=3}.
     */
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
