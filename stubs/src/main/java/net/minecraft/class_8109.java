// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.damage.DamageSources.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_8109 {
    public class_1282 method_48795(class_5321<class_8110> key) { return null; } // create
    public class_1282 method_48798(class_1297 arg0) { return null; } // fallingBlock
    public class_1282 method_48799(class_1297 arg0, class_1297 arg1) { return null; } // trident
    public class_1282 method_48805(class_1671 arg0, class_1297 arg1) { return null; } // fireworks
    public class_1282 method_48824() { return null; } // drown
    public class_1282 method_51847() { return null; } // genericKill
}
