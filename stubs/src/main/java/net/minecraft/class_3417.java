// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.sound.SoundEvents.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Each sound event is only constructed here; Minecraft's SoundEvents also registers each one in
 * the sound event registry.
 */
public class class_3417 {
    public static final class_3414 field_14574 = new class_3414(class_2960.method_60654("minecraft:block.stone.place")); // BLOCK_STONE_PLACE minecraft:block.stone.place
    public static final class_3414 field_14588 = new class_3414(class_2960.method_60654("minecraft:entity.wither.shoot")); // ENTITY_WITHER_SHOOT minecraft:entity.wither.shoot
    public static final class_3414 field_14632 = new class_3414(class_2960.method_60654("minecraft:block.conduit.ambient")); // BLOCK_CONDUIT_AMBIENT minecraft:block.conduit.ambient
    public static final class_3414 field_14703 = new class_3414(class_2960.method_60654("minecraft:block.beacon.activate")); // BLOCK_BEACON_ACTIVATE minecraft:block.beacon.activate
    public static final class_3414 field_14709 = new class_3414(class_2960.method_60654("minecraft:entity.player.levelup")); // ENTITY_PLAYER_LEVELUP minecraft:entity.player.levelup
    public static final class_3414 field_14880 = new class_3414(class_2960.method_60654("minecraft:entity.guardian.attack")); // ENTITY_GUARDIAN_ATTACK minecraft:entity.guardian.attack
    public static final class_3414 field_14891 = new class_3414(class_2960.method_60654("minecraft:block.beacon.power_select")); // BLOCK_BEACON_POWER_SELECT minecraft:block.beacon.power_select
    public static final class_3414 field_14970 = new class_3414(class_2960.method_60654("minecraft:entity.blaze.shoot")); // ENTITY_BLAZE_SHOOT minecraft:entity.blaze.shoot
    public static final class_3414 field_15045 = new class_3414(class_2960.method_60654("minecraft:block.beacon.ambient")); // BLOCK_BEACON_AMBIENT minecraft:block.beacon.ambient
    public static final class_3414 field_15119 = new class_3414(class_2960.method_60654("minecraft:block.enchantment_table.use")); // BLOCK_ENCHANTMENT_TABLE_USE minecraft:block.enchantment_table.use
    public static final class_3414 field_15136 = new class_3414(class_2960.method_60654("minecraft:entity.wither.death")); // ENTITY_WITHER_DEATH minecraft:entity.wither.death
    /**
     * This and the other two registry references are built directly from a key and a value instead
     * of coming from registration.
     */
    public static final class_6880.class_6883<class_3414> field_15152 = new class_6880.class_6883<>(class_5321.key("minecraft:sound_event", "minecraft:entity.generic.explode"), new class_3414(class_2960.method_60654("minecraft:entity.generic.explode"))); // ENTITY_GENERIC_EXPLODE minecraft:entity.generic.explode
    public static final class_3414 field_15213 = new class_3414(class_2960.method_60654("minecraft:item.trident.hit")); // ITEM_TRIDENT_HIT minecraft:item.trident.hit
    public static final class_3414 field_19149 = new class_3414(class_2960.method_60654("minecraft:entity.player.burp")); // ENTITY_PLAYER_BURP minecraft:entity.player.burp
    public static final class_6880.class_6883<class_3414> field_20614 = new class_6880.class_6883<>(class_5321.key("minecraft:sound_event", "minecraft:entity.generic.eat"), new class_3414(class_2960.method_60654("minecraft:entity.generic.eat"))); // ENTITY_GENERIC_EAT minecraft:entity.generic.eat
    public static final class_3414 field_26980 = new class_3414(class_2960.method_60654("minecraft:block.amethyst_block.chime")); // BLOCK_AMETHYST_BLOCK_CHIME minecraft:block.amethyst_block.chime
    public static final class_3414 field_38366 = new class_3414(class_2960.method_60654("minecraft:entity.allay.ambient_without_item")); // ENTITY_ALLAY_AMBIENT_WITHOUT_ITEM minecraft:entity.allay.ambient_without_item
    public static final class_6880.class_6883<class_3414> field_49044 = new class_6880.class_6883<>(class_5321.key("minecraft:sound_event", "minecraft:entity.wind_charge.wind_burst"), new class_3414(class_2960.method_60654("minecraft:entity.wind_charge.wind_burst"))); // ENTITY_WIND_CHARGE_WIND_BURST minecraft:entity.wind_charge.wind_burst
    public static final class_3414 field_49045 = new class_3414(class_2960.method_60654("minecraft:entity.wind_charge.throw")); // ENTITY_WIND_CHARGE_THROW minecraft:entity.wind_charge.throw
}
