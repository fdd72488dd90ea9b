// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.random.Random.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_5819 {
    public default int method_43048(int arg0) { return random().nextInt(arg0); } // nextInt
    public default long method_43055() { return random().nextLong(); } // nextLong
    public default float method_43057() { return random().nextFloat(); } // nextFloat
    public default double method_43058() { return random().nextDouble(); } // nextDouble
    /** Host: the java.util.Random behind this one. */
    java.util.Random random();
    /** Host: a random source backed by a new java.util.Random. */
    static class_5819 create() { java.util.Random random = new java.util.Random(); return () -> random; }
}
