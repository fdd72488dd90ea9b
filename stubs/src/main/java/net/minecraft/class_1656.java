// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.player.PlayerAbilities.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1656 {
    public float method_7253() { return walkSpeed; } // getWalkSpeed
    private float walkSpeed = 0.1F;
    public boolean field_7480; // invulnerable
}
