// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.inventory.Inventory.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1263 {
    public default class_1799 method_5438(int arg0) { return null; } // getStack
    public default int method_5439() { return 0; } // size
    public default void method_5447(int arg0, class_1799 arg1) { } // setStack
    public default int method_18861(class_1792 arg0) { int n = 0; for (int i = 0; i < method_5439(); i++) if (method_5438(i).method_31574(arg0)) n += method_5438(i).method_7947(); return n; } // count
}
