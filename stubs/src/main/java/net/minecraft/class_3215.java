// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.world.ServerChunkManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3215 {
    public void method_14128(class_2338 arg0) { } // markForUpdate
    public void method_18751(class_1297 arg0, class_2596 arg1) { } // sendToNearbyPlayers
    public void method_66009(class_3230 arg0, class_1923 arg1, int arg2) { } // addTicket?
    public void method_66010(class_3230 arg0, class_1923 arg1, int arg2) { } // removeTicket?
}
