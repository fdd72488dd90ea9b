// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.WorldProperties.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_5217 {
    public static class class_12064 {
        public class_2338 method_74897() { return null; } // getPos?
        public float comp_4916() { return 0.0F; }
        public float comp_4917() { return 0.0F; }
    }
}
