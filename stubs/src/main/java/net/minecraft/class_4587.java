// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.util.math.MatrixStack.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Keeps position matrices only, with no normal matrices; peek gives the matrix itself rather than
 * the host's entry.
 */
public class class_4587 {
    private final java.util.ArrayDeque<org.joml.Matrix4f> stack = new java.util.ArrayDeque<>(java.util.List.of(new org.joml.Matrix4f()));
    /** The current transform. */
    public org.joml.Matrix4f peek() { return stack.getLast(); }
    public void method_22903() { stack.addLast(new org.joml.Matrix4f(peek())); } // push
    public void method_22904(double arg0, double arg1, double arg2) { peek().translate((float) arg0, (float) arg1, (float) arg2); } // translate
    public void method_22907(org.joml.Quaternionf arg0) { peek().rotate(arg0); } // multiply
    public void method_22909() { stack.removeLast(); } // pop
}
