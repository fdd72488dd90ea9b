// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.world.ServerWorld.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public class_3215 method_14178() { return null; } // getChunkManager
    public class_26 method_17983() { return null; } // getPersistentStateManager
    public void method_18213(class_3222 arg0) { } // onPlayerConnected
    public void method_18765(java.util.function.BooleanSupplier shouldKeepTicking) { } // tick
    public Iterable<class_1297> method_27909() { return new java.util.ArrayList<>(); } // iterateEntities
    public class_1928 method_64395() { return null; } // getGameRules
    public int method_65096(class_2394 arg0, double arg1, double arg2, double arg3, int arg4, double arg5, double arg6, double arg7, double arg8) { return 0; } // spawnParticles
    @Override public java.util.List<class_3222> method_18456() { return new java.util.ArrayList<>(); } // getPlayers
}
