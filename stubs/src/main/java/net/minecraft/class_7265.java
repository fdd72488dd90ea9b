// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.vehicle.VehicleInventory.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_7265 {
    public default class_238 method_5829() { return null; } // getBoundingBox
    public default class_243 method_19538() { return null; } // getPos
    public default boolean method_31481() { return false; } // isRemoved
}
