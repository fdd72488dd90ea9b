// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.Block.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2248 extends class_4970 {
    public class_5250 method_9518() { class_2960 id = class_7923.field_41175.method_10221(this); return class_2561.method_43471("block." + id.method_12836() + "." + id.method_12832()); } // getName
    /**
     * Both getDroppedStacks overloads return empty lists here; the game rolls the block's loot
     * table.
     */
    public static java.util.List<class_1799> method_9562(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity) { return new java.util.ArrayList<>(); } // getDroppedStacks
    public class_2680 method_9564() { return state(java.util.Map.of()); } // getDefaultState
    public static java.util.List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) { return new java.util.ArrayList<>(); } // getDroppedStacks
    private final java.util.Map<java.util.Map<class_2769<?>, Object>, class_2680> states = new java.util.HashMap<>();
    /** Host: this block's state with these property values (the same instance each time). */
    class_2680 state(java.util.Map<class_2769<?>, Object> values) { return states.computeIfAbsent(java.util.Map.copyOf(values), v -> new class_2680(this, v)); }
    @Override public String toString() { return "Block{" + id() + "}"; }
}
