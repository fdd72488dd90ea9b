// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.entity.LivingEntityRenderer.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_922<T extends class_1309, S extends class_10042, M> {
    public void method_4054(class_10042 arg0, class_4587 arg1, class_11659 arg2, class_12075 arg3) { } // render
    public void method_62355(class_1309 arg0, class_10042 arg1, float arg2) { } // updateRenderState
}
