// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import net.minecraft.*;

public class MinecraftServer extends class_1255<Runnable> {
    public void method_3735() { } // loadWorld
    public Iterable<class_3218> method_3738() { return new java.util.ArrayList<>(); } // getWorlds
    public class_3324 method_3760() { return null; } // getPlayerManager
    public boolean method_3816() { return false; } // isDedicated
    public java.nio.file.Path method_3831() { return null; } // getRunDirectory
    public class_3218 method_3847(class_5321<class_1937> key) { return null; } // getWorld
    public java.nio.file.Path method_27050(class_5218 arg0) { return null; } // getSavePath
    public class_3218 method_30002() { return null; } // getOverworld
}
