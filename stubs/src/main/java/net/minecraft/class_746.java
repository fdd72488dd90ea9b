// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.network.ClientPlayerEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_746 extends class_1657 {
    public class_746(class_1937 world, String name) { super(world, name); }
}
