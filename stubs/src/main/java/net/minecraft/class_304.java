// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.option.KeyBinding.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_304 {
    private final String translationKey;
    private final int defaultKey;
    private int timesPressed;
    public boolean method_1436() { if (timesPressed == 0) return false; timesPressed--; return true; } // wasPressed
    public class_304(String translationKey, class_3675.class_307 type, int code, class_304.class_11900 category) { this.translationKey = translationKey; this.defaultKey = code; }
    /** The GLFW key code this binding is bound to by default. */
    public int defaultKey() { return defaultKey; }
    /** The keyboard pressed this binding's key once. */
    public void press() { timesPressed++; }
    public static class class_11900 {
        private final class_2960 id;
        private class_11900(class_2960 id) { this.id = id; }
        public static class_304.class_11900 method_74698(class_2960 arg0) { return new class_11900(arg0); } // create?
    }
}
