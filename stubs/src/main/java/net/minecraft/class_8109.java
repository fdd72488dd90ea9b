// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.damage.DamageSources.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_8109 {
    public class_1282 method_48795(class_5321<class_8110> key) { return new class_1282(key, null, null); } // create
    public class_1282 method_48798(class_1297 arg0) { return new class_1282(key("falling_block"), arg0, arg0); } // fallingBlock
    public class_1282 method_48799(class_1297 arg0, class_1297 arg1) { return new class_1282(class_8111.field_42322, arg0, arg1); } // trident
    public class_1282 method_48805(class_1671 arg0, class_1297 arg1) { return new class_1282(key("fireworks"), arg0, arg1); } // fireworks
    public class_1282 method_48824() { return method_48795(class_8111.field_42342); } // drown
    public class_1282 method_51847() { return method_48795(key("generic_kill")); } // genericKill
    /** Damage types come from one registry shared by every world (see class_8110). */
    public class_8109() { }
    private static class_5321<class_8110> key(String path) { return class_5321.key("minecraft:damage_type", "minecraft:" + path); }
}
