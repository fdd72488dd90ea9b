// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.TeleportTarget.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5454 {
    public static final class_5454.class_9823 field_52245 = entity -> { }; // NO_OP 
    public class_5454(class_3218 world, class_243 pos, class_243 velocity, float yaw, float pitch, class_5454.class_9823 postTeleport) { this.world = world; this.pos = pos; this.velocity = velocity; this.yaw = yaw; this.pitch = pitch; this.postTeleport = postTeleport; }
    /** Host: where the target leads, and the velocity, angles and callback the entity gets there. */
    public final class_3218 world;
    public final class_243 pos, velocity;
    public final float yaw, pitch;
    public final class_5454.class_9823 postTeleport;
    public static interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
