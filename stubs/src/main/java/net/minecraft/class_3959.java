// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.RaycastContext.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3959 {
    public class_3959(class_243 start, class_243 end, class_3959.class_3960 shapeType, class_3959.class_242 fluidHandling, class_1297 entity) { this.start = start; this.end = end; }
    public class_3959(class_243 start, class_243 end, class_3959.class_3960 shapeType, class_3959.class_242 fluidHandling, class_3726 context) { this.start = start; this.end = end; }
    /** Host: the ray's ends (blocks are tested by their collision shape; fluids are passed through). */
    public final class_243 start, end;
    public static enum class_242 {
        field_1348;
    }
    public static enum class_3960 {
        field_17558;
    }
}
