// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.math.RotationAxis.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_7833 {
    public static final class_7833 field_40714 = new class_7833() { }; // POSITIVE_X 
    public static final class_7833 field_40716 = new class_7833() { }; // POSITIVE_Y 
    default org.joml.Quaternionf rotationDegrees(float degrees) { return new org.joml.Quaternionf(); }
}
