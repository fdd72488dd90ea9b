// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.input.Input.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_744 {
    public void method_3129(boolean arg0, float arg1) { } // tick
}
