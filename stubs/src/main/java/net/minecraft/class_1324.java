// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.attribute.EntityAttributeInstance.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1324 {
    public void method_6192(double arg0) { baseValue = arg0; } // setBaseValue
    public class_6880<class_1320> method_6198() { return attribute; } // getAttribute
    private final class_6880<class_1320> attribute;
    private double baseValue;
    public class_1324(class_6880<class_1320> attribute, double baseValue) { this.attribute = attribute; this.baseValue = baseValue; }
    /** Host: the base value (no modifiers are modelled, so this is also the value). */
    public double getBaseValue() { return baseValue; }
}
