// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.network.ServerPlayerEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987; // networkHandler 
    public void method_14203(class_3222 arg0, boolean arg1) { } // copyFrom
    public void method_34225() { } // onSpawn
    public class_3218 method_51469() { return null; } // getServerWorld
    public class_8589 method_52374(class_3218 arg0) { return null; } // createCommonPlayerSpawnInfo
    public class_3222 method_61275(class_5454 arg0) { return null; } // teleportTo
    public class_3222(MinecraftServer server, class_3218 world, String name) { super(world, name); }
}
