// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.hit.BlockHitResult.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3965 extends class_239 {
    public class_2338 method_17777() { return blockPos; } // getBlockPos
    private final class_2338 blockPos;
    /** Host: a hit on this block at this position, or a miss (at the end of the ray). */
    public class_3965(class_243 pos, class_2338 blockPos, boolean missed) { super(pos, missed ? class_239.class_240.field_1333 : class_239.class_240.field_1332); this.blockPos = blockPos; }
}
