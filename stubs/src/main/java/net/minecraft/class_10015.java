// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.entity.state.EnderDragonEntityRenderState.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_10015 extends class_10042 {
}
