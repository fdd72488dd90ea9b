// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.world.ClientWorld.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    private final class_1937 server;
    /** The client's view of a single-player world: what the client reads comes from the server world of that dimension. */
    public class_638(class_1937 server) { this.server = server; }
    /** The server world this client world shows. */
    public class_1937 serverWorld() { return server; }
    @Override public class_5321<class_1937> method_27983() { return server.method_27983(); } // getRegistryKey
    @Override public long method_75260() { return server.method_75260(); } // getTime?
    @Override public class_1657 method_18470(java.util.UUID arg0) { return server.method_18470(arg0); } // getPlayerByUuid
    @Override public class_2680 method_8320(class_2338 arg0) { return server.method_8320(arg0); } // getBlockState
    @Override public class_3965 method_17742(class_3959 arg0) { return server.method_17742(arg0); } // raycast
    @Override public int method_8624(class_2902.class_2903 arg0, int arg1, int arg2) { return server.method_8624(arg0, arg1, arg2); } // getTopY
    @Override public int method_31605() { return server.method_31605(); } // getHeight
    @Override public int method_31607() { return server.method_31607(); } // getBottomY
}
