// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.fluid.FluidState.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3610 {
    public boolean method_15769() { return false; } // isEmpty
    public boolean method_15771() { return false; } // isStill
}
