// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.attribute.EntityAttributeInstance.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1324 {
    public void method_6192(double arg0) { } // setBaseValue
    public class_6880<class_1320> method_6198() { return null; } // getAttribute
}
