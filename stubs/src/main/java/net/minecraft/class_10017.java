// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.entity.state.EntityRenderState.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_10017 {
    public int field_61820; // light? 
    public int field_61821; // outlineColor? 
    public float field_61822; // shadowRadius? 
    public java.util.List field_61823; // shadowPieces? 
}
