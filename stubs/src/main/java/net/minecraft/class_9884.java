// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.screen.AbstractCraftingScreenHandler.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9884 extends class_1703 {
    public java.util.List<class_1735> method_61628() { return inputSlots; } // getInputSlots
    /** Host: the crafting grid's slots. */
    protected final java.util.List<class_1735> inputSlots = new java.util.ArrayList<>();
}
