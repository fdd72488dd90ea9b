// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.player.ItemCooldownManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1796 {
    public void method_62835(class_1799 arg0, int arg1) { cooldowns.put(arg0.method_7909(), arg1); } // set
    private final java.util.Map<class_1792, Integer> cooldowns = new java.util.HashMap<>();
    /** Host: whether the stack's item is cooling down. */
    public boolean isCoolingDown(class_1799 stack) { return cooldowns.containsKey(stack.method_7909()); }
    /** Host: one tick of every cooldown (the player's tick calls this). */
    void tick() { cooldowns.replaceAll((item, ticks) -> ticks - 1); cooldowns.values().removeIf(ticks -> ticks <= 0); }
}
