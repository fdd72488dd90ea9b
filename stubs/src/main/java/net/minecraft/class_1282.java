// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.damage.DamageSource.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1282 {
    public class_243 method_5510() { return null; } // getPosition
    public class_1297 method_5529() { return null; } // getAttacker
    public class_6880<class_8110> method_48793() { return null; } // getTypeRegistryEntry
    public boolean method_49708(class_5321<class_8110> key) { return false; } // isOf
}
