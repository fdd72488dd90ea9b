// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.entity.FireworkRocketEntityRenderer.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_903 {
    public void method_3968(class_10025 arg0, class_4587 arg1, class_11659 arg2, class_12075 arg3) { } // render
    public void method_62439(class_1671 arg0, class_10025 arg1, float arg2) { } // updateRenderState
}
