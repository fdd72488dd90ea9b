// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.option.KeyBinding.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_304 {
    public boolean method_1436() { return false; } // wasPressed
    public class_304(String translationKey, class_3675.class_307 type, int code, class_304.class_11900 category) { }
    public static class class_11900 {
        public static class_304.class_11900 method_74698(class_2960 arg0) { return null; } // create?
    }
}
