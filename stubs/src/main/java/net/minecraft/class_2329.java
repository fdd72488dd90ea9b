// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.EndGatewayBlock.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2329 extends class_2248 implements class_9797 {
    /** Host: a gateway in the End leads 1024 blocks further out from 0, 0, on top of the ground there; elsewhere nowhere. */
    @Override public class_5454 method_60770(class_3218 world, class_1297 entity, class_2338 pos) {
        if (world.method_27983() != class_1937.field_25181) return null;
        class_243 out = new class_243(pos.method_10263(), 0.0, pos.method_10260()).method_1029().method_1021(1024.0);
        int x = class_3532.method_15357(out.field_1352), z = class_3532.method_15357(out.field_1350);
        return new class_5454(world, new class_243(x + 0.5, world.method_8624(class_2902.class_2903.field_13197, x, z), z + 0.5), class_243.field_1353, entity.method_36454(), entity.method_36455(), class_5454.field_52245);
    }
}
