// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.PlayerManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    public int method_14568() { return 0; } // getViewDistance
    public void method_14570(class_2535 arg0, class_3222 arg1, class_8792 arg2) { } // onPlayerConnect
    public java.util.List<class_3222> method_14571() { return new java.util.ArrayList<>(); } // getPlayerList
    public class_3222 method_14602(java.util.UUID arg0) { return null; } // getPlayer
}
