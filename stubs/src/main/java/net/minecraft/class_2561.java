// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.text.Text.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_2561 extends class_5348, com.mojang.brigadier.Message {
    public default class_7417 method_10851() { return null; } // getContent
    public static class_5250 method_43469(java.lang.String arg0, java.lang.Object... arg1) { return new class_5250(new class_2588(arg0, arg1)); } // translatable
    public static class_5250 method_43470(java.lang.String arg0) { return new class_5250(() -> arg0); } // literal
    public static class_5250 method_43471(java.lang.String arg0) { return new class_5250(new class_2588(arg0)); } // translatable
    /** The text as shown, with translation keys resolved. */
    default String getString() { class_7417 content = method_10851(); return content == null ? "" : content.string(); }
}
