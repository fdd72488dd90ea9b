// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.Block.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2248 extends class_4970 {
    public class_5250 method_9518() { return null; } // getName
    public static java.util.List<class_1799> method_9562(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity) { return new java.util.ArrayList<>(); } // getDroppedStacks
    public class_2680 method_9564() { return null; } // getDefaultState
    public static java.util.List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) { return new java.util.ArrayList<>(); } // getDroppedStacks
}
