// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.particle.Particle.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_703 {
    public void method_3070() { } // tick
}
