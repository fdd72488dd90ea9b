// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.RenderTickCounter.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9779 {
    public float method_60637(boolean arg0) { return 0.0F; } // getTickDelta
}
