// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.EndPortalBlock.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2334 extends class_2248 implements class_9797 {
    /** Host: into the End at its spawn (100.5, 50, 0.5), or out of it to the overworld's spawn point (no platform is built). */
    @Override public class_5454 method_60770(class_3218 world, class_1297 entity, class_2338 pos) {
        boolean toEnd = world.method_27983() != class_1937.field_25181;
        class_3218 destination = world.method_8503().method_3847(toEnd ? class_1937.field_25181 : class_1937.field_25179);
        if (destination == null) return null;
        if (toEnd) return new class_5454(destination, new class_243(100.5, 50.0, 0.5), class_243.field_1353, 90.0F, 0.0F, class_5454.field_52245);
        class_5217.class_12064 spawn = destination.method_74854();
        return new class_5454(destination, class_243.method_24955(spawn.method_74897()), class_243.field_1353, spawn.comp_4916(), spawn.comp_4917(), class_5454.field_52245);
    }
}
