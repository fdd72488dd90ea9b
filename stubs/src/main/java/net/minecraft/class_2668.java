// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.network.packet.s2c.play.GameStateChangeS2CPacket.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2668 implements class_2596 {
    public static final class_2668.class_5402 field_46637 = new class_2668.class_5402(); // INITIAL_CHUNKS_COMING 
    /**
     * Drops both arguments, which Minecraft's packet stores.
     */
    public class_2668(class_2668.class_5402 reason, float value) { }
    public static class class_5402 {
    }
}
