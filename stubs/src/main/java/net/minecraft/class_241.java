// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.Vec2f.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_241 {
    public static final class_241 field_1340 = new class_241(0.0F, 0.0F); // ZERO 
    public class_241 method_35581() { float length = (float) Math.sqrt(x * x + y * y); return length < 1.0E-4F ? field_1340 : new class_241(x / length, y / length); } // normalize
    /**
     * Private in this stub, unlike Minecraft's Vec2f, whose x and y are public final fields.
     */
    private final float x, y;
    public class_241(float x, float y) { this.x = x; this.y = y; }
}
