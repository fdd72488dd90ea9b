// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.screen.GameMenuScreen.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_433 extends class_437 {
    public class_433(boolean showMenu) { super(class_2561.method_43471("menu.game")); }
}
