// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.state.CameraRenderState?.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_12075 {
    public class_243 field_63078; // pos? 
}
