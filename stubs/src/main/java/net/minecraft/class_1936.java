// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.WorldAccess.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538, class_1945, class_1924 {
    public default void method_8406(class_2394 arg0, double arg1, double arg2, double arg3, double arg4, double arg5, double arg6) { } // addParticle
    /**
     * Null here; the game's WorldAccess leaves getRandom and getServer abstract.
     */
    public default class_5819 method_8409() { return null; } // getRandom
    public default net.minecraft.server.MinecraftServer method_8503() { return null; } // getServer
    public default void method_20290(int arg0, class_2338 arg1, int arg2) { } // syncWorldEvent
    default void method_32888(class_6880<class_5712> event, class_243 pos, class_5712.class_7397 emitter) { } // emitGameEvent
}
