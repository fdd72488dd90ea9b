// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.input.KeyboardInput.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_743 extends class_744 {
}
