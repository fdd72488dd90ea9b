// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.state.property.Properties.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2741 {
    public static final class_2746 field_12508 = new class_2746("waterlogged"); // WATERLOGGED 
}
