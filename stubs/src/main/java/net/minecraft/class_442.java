// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.screen.TitleScreen.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_442 extends class_437 {
    public class_442() { super(class_2561.method_43471("narrator.screen.title")); }
}
