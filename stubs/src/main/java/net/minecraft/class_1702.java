// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.player.HungerManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1702 {
    public void method_7583(float arg0) { } // addExhaustion
    public void method_7585(int arg0, float arg1) { } // add
    public void method_7588(class_3222 arg0) { } // update
}
