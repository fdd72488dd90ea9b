// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.entity.BlockEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2586 {
    public static interface class_9473 {
        <T> T method_58694(class_9331<T> type); // get
    }
}
