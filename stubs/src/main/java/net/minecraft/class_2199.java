// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.AnvilBlock.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2199 extends class_2248 {
    public static final class_2754<class_2350> field_9883 = new class_2754<>("facing"); // FACING 
    public static class_2680 method_9346(class_2680 arg0) { return null; } // getLandingState
}
