// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.hit.BlockHitResult.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3965 extends class_239 {
    public class_2338 method_17777() { return null; } // getBlockPos
}
