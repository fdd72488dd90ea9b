// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.fluid.FluidState.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3610 {
    public boolean method_15769() { return !source; } // isEmpty
    public boolean method_15771() { return source; } // isStill
    private final boolean source;
    /** Host: a source fluid (water or lava block, or waterlogged) or the empty fluid. */
    public class_3610(boolean source) { this.source = source; }
}
