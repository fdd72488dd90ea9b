// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.Vec3i.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2382 {
    public int method_10260() { return 0; } // getZ
    public int method_10263() { return 0; } // getX
    public int method_10264() { return 0; } // getY
    private int x, y, z;
    public class_2382(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
}
