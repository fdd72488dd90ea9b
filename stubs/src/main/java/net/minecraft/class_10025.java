// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.entity.state.FireworkRocketEntityRenderState.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_10025 extends class_10017 {
    public class_10444 field_53369; // stack 
}
