// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.player.HungerManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1702 {
    public void method_7583(float arg0) { exhaustion = Math.min(exhaustion + arg0, 40.0F); } // addExhaustion
    public void method_7585(int arg0, float arg1) { foodLevel = Math.max(0, Math.min(arg0 + foodLevel, 20)); saturation = Math.max(0.0F, Math.min(arg1 + saturation, foodLevel)); } // add
    public void method_7588(class_3222 arg0) { } // update
    private int foodLevel = 20;
    private float saturation = 5.0F, exhaustion;
    /** Host: the food level (0-20). */
    public int getFoodLevel() { return foodLevel; }
}
