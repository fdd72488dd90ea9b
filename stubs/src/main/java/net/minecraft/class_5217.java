// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.WorldProperties.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_5217 {
    public static class class_12064 {
        public class_2338 method_74897() { return pos; } // getPos?
        public float comp_4916() { return yaw; }
        public float comp_4917() { return pitch; }
        private final class_2338 pos;
        private final float yaw, pitch;
        /** Host: a spawn point at this position, looking this way. */
        public class_12064(class_2338 pos, float yaw, float pitch) { this.pos = pos; this.yaw = yaw; this.pitch = pitch; }
    }
}
