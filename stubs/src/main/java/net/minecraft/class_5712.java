// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.event.GameEvent.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5712 {
    public static final class_6880.class_6883<class_5712> field_28178 = new class_6880.class_6883<>(class_5321.key("minecraft:game_event", "minecraft:explode"), new class_5712(16)); // EXPLODE minecraft:explode
    public static final class_6880.class_6883<class_5712> field_28725 = new class_6880.class_6883<>(class_5321.key("minecraft:game_event", "minecraft:entity_interact"), new class_5712(16)); // ENTITY_INTERACT minecraft:entity_interact
    public class_5712(int notificationRadius) { }
    public static class class_7397 {
        /**
         * Gives null here, while Minecraft returns an emitter built from the entity.
         */
        public static class_5712.class_7397 method_43285(class_1297 arg0) { return null; } // of
    }
}
