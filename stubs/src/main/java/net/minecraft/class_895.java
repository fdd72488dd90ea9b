// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.entity.EnderDragonEntityRenderer.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_895 extends class_922 {
    public void method_3918(class_10015 arg0, class_4587 arg1, class_11659 arg2, class_12075 arg3) { } // render
}
