// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.network.ServerInfo.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_642 {
    public java.lang.String field_3761; // address 
}
