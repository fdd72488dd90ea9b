// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.hit.HitResult.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_239 {
    public class_239.class_240 method_17783() { return null; } // getType
    public class_243 method_17784() { return null; } // getPos
    public static enum class_240 {
        field_1331, field_1332, field_1333;
    }
}
