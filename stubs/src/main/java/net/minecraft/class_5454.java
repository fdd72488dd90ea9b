// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.TeleportTarget.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5454 {
    public static final class_5454.class_9823 field_52245 = entity -> { }; // NO_OP 
    public class_5454(class_3218 world, class_243 pos, class_243 velocity, float yaw, float pitch, class_5454.class_9823 postTeleport) { }
    public static interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
