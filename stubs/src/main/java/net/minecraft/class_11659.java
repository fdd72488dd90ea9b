// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.command.OrderedRenderCommandQueue?.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_11659 {
}
