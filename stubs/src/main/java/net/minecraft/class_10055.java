// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.entity.state.PlayerEntityRenderState.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_10055 extends class_10042 {
}
