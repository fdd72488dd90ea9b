// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.hit.HitResult.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_239 {
    public class_239.class_240 method_17783() { return type; } // getType
    public class_243 method_17784() { return pos; } // getPos
    private final class_243 pos;
    private final class_239.class_240 type;
    /** Host: a hit of this type at this position. */
    protected class_239(class_243 pos, class_239.class_240 type) { this.pos = pos; this.type = type; }
    public static enum class_240 {
        field_1331, field_1332, field_1333; // ENTITY, BLOCK, MISS
    }
}
