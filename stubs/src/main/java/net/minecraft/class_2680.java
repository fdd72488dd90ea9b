// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.BlockState.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2680 extends class_4970.class_4971 {
    /** Host: made only by its block, one instance per set of property values. */
    class_2680(class_2248 block, java.util.Map<class_2769<?>, Object> values) { super(block, values); }
}
