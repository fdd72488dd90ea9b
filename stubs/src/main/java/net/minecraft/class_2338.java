// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.BlockPos.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2338 extends class_2382 {
    /**
     * Always returns a new copy here, where Minecraft's immutable BlockPos returns itself.
     */
    public class_2338 method_10062() { return new class_2338(x, y, z); } // toImmutable
    public long method_10063() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; } // asLong
    public class_2338 method_10069(int arg0, int arg1, int arg2) { return new class_2338(x + arg0, y + arg1, z + arg2); } // add
    public class_2338 method_10074() { return new class_2338(x, y - 1, z); } // down
    public class_2338 method_10084() { return new class_2338(x, y + 1, z); } // up
    public class_2338 method_10086(int arg0) { return new class_2338(x, y + arg0, z); } // up
    public static class_2338 method_49637(double arg0, double arg1, double arg2) { return new class_2338(class_3532.method_15357(arg0), class_3532.method_15357(arg1), class_3532.method_15357(arg2)); } // ofFloored
    public class_2338(int x, int y, int z) { super(x, y, z); }
    public static class class_2339 extends class_2338 {
        public class_2338.class_2339 method_10103(int arg0, int arg1, int arg2) { x = arg0; y = arg1; z = arg2; return this; } // set
        public class_2339() { super(0, 0, 0); }
    }
}
