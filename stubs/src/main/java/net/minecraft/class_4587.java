// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.util.math.MatrixStack.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_4587 {
    public void method_22903() { } // push
    public void method_22904(double arg0, double arg1, double arg2) { } // translate
    public void method_22907(org.joml.Quaternionf arg0) { } // multiply
    public void method_22909() { } // pop
}
