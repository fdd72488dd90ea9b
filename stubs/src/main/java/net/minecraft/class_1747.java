// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.item.BlockItem.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1747 extends class_1792 {
    public class_2248 method_7711() { return block; } // getBlock
    private final class_2248 block;
    public class_1747(class_2248 block, class_1792.class_1793 settings) { super(settings); this.block = block; }
    @Override String translationPrefix() { return "block."; }
}
