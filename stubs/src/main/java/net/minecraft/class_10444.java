// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.item.ItemRenderState.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_10444 {
    public void method_65604(class_4587 matrices, class_11659 queue, int light, int overlay, int outlineColor) { } // render
}
