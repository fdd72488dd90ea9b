// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.component.type.FireworksComponent.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9284 {
    private final int flightDuration;
    /**
     * Drops the explosions, which Minecraft keeps.
     */
    public class_9284(int flightDuration, java.util.List<class_9283> explosions) { this.flightDuration = flightDuration; }
    public int comp_2391() { return flightDuration; }
}
