// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.NetherPortalBlock.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2423 extends class_2248 implements class_9797 {
    /** Host: the other side of the portal, at the coordinates scaled by 8 and on top of the ground there (no portal is searched or built). */
    @Override public class_5454 method_60770(class_3218 world, class_1297 entity, class_2338 pos) {
        boolean toNether = world.method_27983() != class_1937.field_25180;
        class_3218 destination = world.method_8503().method_3847(toNether ? class_1937.field_25180 : class_1937.field_25179);
        if (destination == null) return null;
        double scale = toNether ? 1.0 / 8.0 : 8.0;
        class_243 target = destination.method_8621().method_61770(new class_243(entity.method_23317() * scale, 0.0, entity.method_23321() * scale));
        int x = class_3532.method_15357(target.field_1352), z = class_3532.method_15357(target.field_1350);
        return new class_5454(destination, new class_243(x + 0.5, destination.method_8624(class_2902.class_2903.field_13197, x, z), z + 0.5), class_243.field_1353, entity.method_36454(), entity.method_36455(), class_5454.field_52245);
    }
}
