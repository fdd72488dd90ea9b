// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.sound.SoundEvent.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3414 {
    private final class_2960 id;
    public class_3414(class_2960 id) { this.id = id; }
}
