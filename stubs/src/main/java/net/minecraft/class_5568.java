// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.entity.EntityLike.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_5568 {
    public default java.util.UUID method_5667() { return null; } // getUuid
    public default class_238 method_5829() { return null; } // getBoundingBox
    public default class_2338 method_24515() { return null; } // getBlockPos
}
