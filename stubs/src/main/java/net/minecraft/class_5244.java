// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.screen.ScreenTexts.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43471("gui.done"); // DONE 
}
