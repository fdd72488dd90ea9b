// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.BlockPos.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2338 extends class_2382 {
    public class_2338 method_10062() { return null; } // toImmutable
    public long method_10063() { return 0; } // asLong
    public class_2338 method_10069(int arg0, int arg1, int arg2) { return null; } // add
    public class_2338 method_10074() { return null; } // down
    public class_2338 method_10084() { return null; } // up
    public class_2338 method_10086(int arg0) { return null; } // up
    public static class_2338 method_49637(double arg0, double arg1, double arg2) { return null; } // ofFloored
    public class_2338(int x, int y, int z) { super(x, y, z); }
    public static class class_2339 extends class_2338 {
        public class_2338.class_2339 method_10103(int arg0, int arg1, int arg2) { return null; } // set
        public class_2339() { super(0, 0, 0); }
    }
}
