// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.ActionResult.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1269  {
    public static final class_1269.class_9859 field_5811 = new class_1269.class_9859(); // PASS 
    public static final class_1269.class_9860 field_5812 = new class_1269.class_9860(); // SUCCESS 
    /**
     * Stateless, unlike the game's, which holds a swing source.
     */
    public static final class_1269.class_9860 field_52422 = new class_1269.class_9860(); // SUCCESS_SERVER 
    public static class class_9859 implements class_1269 {
    }
    public static class class_9860 implements class_1269 {
    }
}
