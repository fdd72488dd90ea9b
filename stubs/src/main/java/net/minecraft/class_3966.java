// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.hit.EntityHitResult.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3966 extends class_239 {
    public class_1297 method_17782() { return null; } // getEntity
}
