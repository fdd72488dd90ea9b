// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.entity.WitherEntityRenderer.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_964 extends class_922 {
}
