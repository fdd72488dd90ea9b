// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.damage.DamageSource.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1282 {
    public class_243 method_5510() { return source != null ? source.method_19538() : null; } // getPosition
    public class_1297 method_5529() { return attacker; } // getAttacker
    public class_6880<class_8110> method_48793() { return type; } // getTypeRegistryEntry
    public boolean method_49708(class_5321<class_8110> key) { return type.method_40225(key); } // isOf
    private final class_5321<class_8110> key;
    private final class_6880<class_8110> type;
    private final class_1297 source, attacker;
    public class_1282(class_5321<class_8110> key, class_1297 source, class_1297 attacker) { this.key = key; this.type = class_8110.entry(key); this.source = source; this.attacker = attacker; }
    /** Host: the damage type's id, e.g. minecraft:generic. */
    public String typeId() { return key.value().toString(); }
    /** Host: the death message, death.attack.<message_id> with the victim's name (and the attacker's, when there is one). */
    public class_2561 deathMessage(class_1309 killed) {
        String translationKey = "death.attack." + type.comp_349().messageId();
        return attacker != null ? class_2561.method_43469(translationKey, killed.method_5477(), attacker.method_5477()) : class_2561.method_43469(translationKey, killed.method_5477());
    }
}
