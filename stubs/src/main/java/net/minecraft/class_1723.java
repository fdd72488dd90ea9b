// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.screen.PlayerScreenHandler.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1723 extends class_9884 {
    /** The player's own 2x2 crafting grid. */
    public class_1723() { for (int i = 0; i < 4; i++) inputSlots.add(new class_1735()); }
}
