// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.RotationAxis.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_7833 {
    public static final class_7833 field_40714 = radians -> new org.joml.Quaternionf().rotationX(radians); // POSITIVE_X 
    public static final class_7833 field_40716 = radians -> new org.joml.Quaternionf().rotationY(radians); // POSITIVE_Y 
    org.joml.Quaternionf rotation(float radians);
    default org.joml.Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
