// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.attribute.EntityAttribute.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1320 {
    public double method_6169() { return fallback; } // getDefaultValue
    private final double fallback;
    public class_1320(double fallback) { this.fallback = fallback; }
}
