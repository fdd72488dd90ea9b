// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.hit.EntityHitResult.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3966 extends class_239 {
    public class_1297 method_17782() { return entity; } // getEntity
    private final class_1297 entity;
    /** Host: a hit on this entity. */
    public class_3966(class_1297 entity, class_243 pos) { super(pos, class_239.class_240.field_1331); this.entity = entity; }
}
