// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.EntityType.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1299<T extends class_1297> {
    /**
     * Most types build the plain mob class here instead of the game's own class for that mob, so
     * behavior specific to each mob is absent.
     */
    public static final class_1299<class_1308> field_6042 = register("minecraft:polar_bear", class_1308::new); // POLAR_BEAR minecraft:polar_bear
    public static final class_1299<class_1297> field_6044 = register("minecraft:experience_orb", class_1297::new); // EXPERIENCE_ORB minecraft:experience_orb
    public static final class_1299<class_1548> field_6046 = register("minecraft:creeper", class_1548::new); // CREEPER minecraft:creeper
    public static final class_1299<class_1308> field_6047 = register("minecraft:snow_golem", class_1308::new); // SNOW_GOLEM minecraft:snow_golem
    public static final class_1299<class_1308> field_6048 = register("minecraft:zombie_horse", class_1308::new); // ZOMBIE_HORSE minecraft:zombie_horse
    public static final class_1299<class_1308> field_6050 = register("minecraft:zombified_piglin", class_1308::new); // ZOMBIFIED_PIGLIN minecraft:zombified_piglin
    public static final class_1299<class_1308> field_6051 = register("minecraft:zombie", class_1308::new); // ZOMBIE minecraft:zombie
    public static final class_1299<class_1542> field_6052 = register("minecraft:item", class_1542::new); // ITEM minecraft:item
    public static final class_1299<class_1297> field_6053 = register("minecraft:tnt_minecart", class_1297::new); // TNT_MINECART minecraft:tnt_minecart
    public static final class_1299<class_1308> field_6054 = register("minecraft:zombie_villager", class_1308::new); // ZOMBIE_VILLAGER minecraft:zombie_villager
    public static final class_1299<class_1308> field_6055 = register("minecraft:wolf", class_1308::new); // WOLF minecraft:wolf
    public static final class_1299<class_1308> field_6057 = register("minecraft:mule", class_1308::new); // MULE minecraft:mule
    public static final class_1299<class_1297> field_6058 = register("minecraft:hopper_minecart", class_1297::new); // HOPPER_MINECART minecraft:hopper_minecart
    public static final class_1299<class_1308> field_6059 = register("minecraft:vex", class_1308::new); // VEX minecraft:vex
    public static final class_1299<class_1308> field_6062 = register("minecraft:pufferfish", class_1308::new); // PUFFERFISH minecraft:pufferfish
    public static final class_1299<class_1541> field_6063 = register("minecraft:tnt", class_1541::new); // TNT minecraft:tnt
    public static final class_1299<class_1308> field_6065 = register("minecraft:illusioner", class_1308::new); // ILLUSIONER minecraft:illusioner
    public static final class_1299<class_1308> field_6067 = register("minecraft:donkey", class_1308::new); // DONKEY minecraft:donkey
    public static final class_1299<class_1621> field_6069 = register("minecraft:slime", class_1621::new); // SLIME minecraft:slime
    public static final class_1299<class_1308> field_6070 = register("minecraft:cod", class_1308::new); // COD minecraft:cod
    public static final class_1299<class_1308> field_6071 = register("minecraft:husk", class_1308::new); // HUSK minecraft:husk
    public static final class_1299<class_1308> field_6073 = register("minecraft:salmon", class_1308::new); // SALMON minecraft:salmon
    public static final class_1299<class_1308> field_6074 = register("minecraft:llama", class_1308::new); // LLAMA minecraft:llama
    public static final class_1299<class_1308> field_6075 = register("minecraft:skeleton_horse", class_1308::new); // SKELETON_HORSE minecraft:skeleton_horse
    public static final class_1299<class_1308> field_6076 = register("minecraft:wither_skeleton", class_1308::new); // WITHER_SKELETON minecraft:wither_skeleton
    public static final class_1299<class_1308> field_6077 = register("minecraft:villager", class_1308::new); // VILLAGER minecraft:villager
    public static final class_1299<class_1308> field_6078 = register("minecraft:phantom", class_1308::new); // PHANTOM minecraft:phantom
    public static final class_1299<class_1308> field_6079 = register("minecraft:spider", class_1308::new); // SPIDER minecraft:spider
    public static final class_1299<class_1297> field_6080 = register("minecraft:furnace_minecart", class_1297::new); // FURNACE_MINECART minecraft:furnace_minecart
    public static final class_1299<class_1308> field_6081 = register("minecraft:ocelot", class_1308::new); // OCELOT minecraft:ocelot
    public static final class_1299<class_1684> field_6082 = register("minecraft:ender_pearl", class_1684::new); // ENDER_PEARL minecraft:ender_pearl
    public static final class_1299<class_1308> field_6084 = register("minecraft:cave_spider", class_1308::new); // CAVE_SPIDER minecraft:cave_spider
    public static final class_1299<class_1308> field_6085 = register("minecraft:cow", class_1308::new); // COW minecraft:cow
    public static final class_1299<class_1308> field_6086 = register("minecraft:elder_guardian", class_1308::new); // ELDER_GUARDIAN minecraft:elder_guardian
    public static final class_1299<class_1308> field_6087 = register("minecraft:dolphin", class_1308::new); // DOLPHIN minecraft:dolphin
    public static final class_1299<class_1308> field_6090 = register("minecraft:evoker", class_1308::new); // EVOKER minecraft:evoker
    public static final class_1299<class_1308> field_6091 = register("minecraft:enderman", class_1308::new); // ENDERMAN minecraft:enderman
    public static final class_1299<class_1308> field_6093 = register("minecraft:pig", class_1308::new); // PIG minecraft:pig
    public static final class_1299<class_1297> field_6096 = register("minecraft:minecart", class_1297::new); // MINECART minecraft:minecart
    public static final class_1299<class_1308> field_6098 = register("minecraft:stray", class_1308::new); // STRAY minecraft:stray
    public static final class_1299<class_1545> field_6099 = register("minecraft:blaze", class_1545::new); // BLAZE minecraft:blaze
    public static final class_1299<class_1589> field_6102 = register("minecraft:magma_cube", class_1589::new); // MAGMA_CUBE minecraft:magma_cube
    public static final class_1299<class_1308> field_6104 = register("minecraft:parrot", class_1308::new); // PARROT minecraft:parrot
    public static final class_1299<class_1308> field_6105 = register("minecraft:pillager", class_1308::new); // PILLAGER minecraft:pillager
    public static final class_1299<class_1308> field_6107 = register("minecraft:ghast", class_1308::new); // GHAST minecraft:ghast
    public static final class_1299<class_1308> field_6108 = register("minecraft:bat", class_1308::new); // BAT minecraft:bat
    public static final class_1299<class_1308> field_6109 = register("minecraft:shulker", class_1308::new); // SHULKER minecraft:shulker
    public static final class_1299<class_1308> field_6111 = register("minecraft:tropical_fish", class_1308::new); // TROPICAL_FISH minecraft:tropical_fish
    public static final class_1299<class_1308> field_6113 = register("minecraft:turtle", class_1308::new); // TURTLE minecraft:turtle
    public static final class_1299<class_1308> field_6114 = register("minecraft:squid", class_1308::new); // SQUID minecraft:squid
    public static final class_1299<class_1308> field_6115 = register("minecraft:sheep", class_1308::new); // SHEEP minecraft:sheep
    public static final class_1299<class_1510> field_6116 = register("minecraft:ender_dragon", class_1510::new); // ENDER_DRAGON minecraft:ender_dragon
    public static final class_1299<class_1308> field_6117 = register("minecraft:vindicator", class_1308::new); // VINDICATOR minecraft:vindicator
    public static final class_1299<class_1308> field_6118 = register("minecraft:guardian", class_1308::new); // GUARDIAN minecraft:guardian
    public static final class_1299<class_1528> field_6119 = register("minecraft:wither", class_1528::new); // WITHER minecraft:wither
    public static final class_1299<class_1308> field_6123 = register("minecraft:drowned", class_1308::new); // DROWNED minecraft:drowned
    public static final class_1299<class_1308> field_6125 = register("minecraft:silverfish", class_1308::new); // SILVERFISH minecraft:silverfish
    public static final class_1299<class_1297> field_6126 = register("minecraft:chest_minecart", class_1297::new); // CHEST_MINECART minecraft:chest_minecart
    public static final class_1299<class_1685> field_6127 = register("minecraft:trident", class_1685::new); // TRIDENT minecraft:trident
    public static final class_1299<class_1308> field_6128 = register("minecraft:endermite", class_1308::new); // ENDERMITE minecraft:endermite
    public static final class_1299<class_1308> field_6132 = register("minecraft:chicken", class_1308::new); // CHICKEN minecraft:chicken
    public static final class_1299<class_1308> field_6134 = register("minecraft:ravager", class_1308::new); // RAVAGER minecraft:ravager
    public static final class_1299<class_1297> field_6136 = register("minecraft:command_block_minecart", class_1297::new); // COMMAND_BLOCK_MINECART minecraft:command_block_minecart
    public static final class_1299<class_1308> field_6137 = register("minecraft:skeleton", class_1308::new); // SKELETON minecraft:skeleton
    public static final class_1299<class_1308> field_6139 = register("minecraft:horse", class_1308::new); // HORSE minecraft:horse
    public static final class_1299<class_1308> field_6140 = register("minecraft:rabbit", class_1308::new); // RABBIT minecraft:rabbit
    public static final class_1299<class_1297> field_6142 = register("minecraft:spawner_minecart", class_1297::new); // SPAWNER_MINECART minecraft:spawner_minecart
    public static final class_1299<class_1308> field_6143 = register("minecraft:mooshroom", class_1308::new); // MOOSHROOM minecraft:mooshroom
    public static final class_1299<class_1308> field_6145 = register("minecraft:witch", class_1308::new); // WITCH minecraft:witch
    public static final class_1299<class_1308> field_6146 = register("minecraft:panda", class_1308::new); // PANDA minecraft:panda
    public static final class_1299<class_1308> field_6147 = register("minecraft:iron_golem", class_1308::new); // IRON_GOLEM minecraft:iron_golem
    public static final class_1299<class_1451> field_16281 = register("minecraft:cat", class_1451::new); // CAT minecraft:cat
    public static final class_1299<class_1308> field_17713 = register("minecraft:wandering_trader", class_1308::new); // WANDERING_TRADER minecraft:wandering_trader
    public static final class_1299<class_1308> field_17714 = register("minecraft:trader_llama", class_1308::new); // TRADER_LLAMA minecraft:trader_llama
    public static final class_1299<class_1308> field_17943 = register("minecraft:fox", class_1308::new); // FOX minecraft:fox
    public static final class_1299<class_1308> field_20346 = register("minecraft:bee", class_1308::new); // BEE minecraft:bee
    public static final class_1299<class_1308> field_21973 = register("minecraft:hoglin", class_1308::new); // HOGLIN minecraft:hoglin
    public static final class_1299<class_1308> field_22281 = register("minecraft:piglin", class_1308::new); // PIGLIN minecraft:piglin
    public static final class_1299<class_1308> field_23214 = register("minecraft:strider", class_1308::new); // STRIDER minecraft:strider
    public static final class_1299<class_1308> field_23696 = register("minecraft:zoglin", class_1308::new); // ZOGLIN minecraft:zoglin
    public static final class_1299<class_1308> field_25751 = register("minecraft:piglin_brute", class_1308::new); // PIGLIN_BRUTE minecraft:piglin_brute
    public static final class_1299<class_1308> field_28315 = register("minecraft:axolotl", class_1308::new); // AXOLOTL minecraft:axolotl
    public static final class_1299<class_1308> field_28402 = register("minecraft:glow_squid", class_1308::new); // GLOW_SQUID minecraft:glow_squid
    public static final class_1299<class_1308> field_30052 = register("minecraft:goat", class_1308::new); // GOAT minecraft:goat
    public static final class_1299<class_1308> field_37419 = register("minecraft:frog", class_1308::new); // FROG minecraft:frog
    public static final class_1299<class_1308> field_37420 = register("minecraft:tadpole", class_1308::new); // TADPOLE minecraft:tadpole
    public static final class_1299<class_1308> field_38095 = register("minecraft:warden", class_1308::new); // WARDEN minecraft:warden
    public static final class_1299<class_1308> field_38384 = register("minecraft:allay", class_1308::new); // ALLAY minecraft:allay
    public static final class_1299<class_1308> field_40116 = register("minecraft:camel", class_1308::new); // CAMEL minecraft:camel
    public static final class_1299<class_1308> field_42622 = register("minecraft:sniffer", class_1308::new); // SNIFFER minecraft:sniffer
    public static final class_1299<class_1308> field_47244 = register("minecraft:breeze", class_1308::new); // BREEZE minecraft:breeze
    public static final class_1299<class_1308> field_47754 = register("minecraft:armadillo", class_1308::new); // ARMADILLO minecraft:armadillo
    public static final class_1299<class_1308> field_49148 = register("minecraft:bogged", class_1308::new); // BOGGED minecraft:bogged
    public static final class_1299<class_1308> field_54560 = register("minecraft:creaking", class_1308::new); // CREAKING minecraft:creaking
    public static final class_1299<class_1686> field_56254 = register("minecraft:splash_potion", class_1686::new); // SPLASH_POTION minecraft:splash_potion
    public static final class_1299<class_1308> field_59668 = register("minecraft:happy_ghast", class_1308::new); // HAPPY_GHAST minecraft:happy_ghast
    public static final class_1299<class_1308> field_61221 = register("minecraft:copper_golem", class_1308::new); // COPPER_GOLEM minecraft:copper_golem
    public static final class_1299<class_1308> field_63289 = register("minecraft:nautilus", class_1308::new); // NAUTILUS minecraft:nautilus
    public static final class_1299<class_1308> field_63290 = register("minecraft:zombie_nautilus", class_1308::new); // ZOMBIE_NAUTILUS minecraft:zombie_nautilus
    public static final class_1299<class_1308> field_64131 = register("minecraft:parched", class_1308::new); // PARCHED minecraft:parched
    public static final class_1299<class_1308> field_64132 = register("minecraft:camel_husk", class_1308::new); // CAMEL_HUSK minecraft:camel_husk
    /**
     * The spawn reason is ignored here, whereas the game passes it to a mob's initialization and
     * gives the new entity a random yaw.
     */
    public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) { // spawn
        if (factory == null) return null;
        T entity = factory.apply(this, world);
        entity.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        world.method_8649(entity);
        return entity;
    }
    private final String id;
    private final java.util.function.BiFunction<class_1299<T>, class_1937, T> factory;
    private final float width, height;
    public class_1299(String id, java.util.function.BiFunction<class_1299<T>, class_1937, T> factory) {
        this.id = id;
        this.factory = factory;
        // Types not listed fall back to the player's 0.6 by 1.8, whereas the game sizes each type
        // itself, such as 0.6 by 1.95 for a zombie and 16 by 8 for the ender dragon.
        float[] size = switch (id) {
            case "minecraft:player" -> new float[] {0.6F, 1.8F};
            case "minecraft:tnt", "minecraft:falling_block" -> new float[] {0.98F, 0.98F};
            case "minecraft:arrow", "minecraft:spectral_arrow", "minecraft:trident" -> new float[] {0.5F, 0.5F};
            case "minecraft:item", "minecraft:ender_pearl", "minecraft:splash_potion", "minecraft:firework_rocket", "minecraft:wind_charge", "minecraft:experience_orb" -> new float[] {0.25F, 0.25F};
            default -> new float[] {0.6F, 1.8F};
        };
        this.width = size[0];
        this.height = size[1];
    }
    /** Host: the entity's size (a plain per-type table) and standing eye height. */
    float width() { return width; }
    float height() { return height; }
    /**
     * The game also uses 0.85 of the height by default, but types with their own eye height there,
     * such as the zombie at 1.74, get the ratio here instead.
     */
    float eyeHeight() { return id.equals("minecraft:player") ? 1.62F : height * 0.85F; }
    /** The type's id, e.g. minecraft:zombie. */
    @Override public String toString() { return id; }
    /**
     * Not added to the registry here, unlike the game, where minecraft:player is a registered
     * type.
     */
    static final class_1299<class_1657> PLAYER = new class_1299<>("minecraft:player", null);
    static final class_1299<class_1667> ARROW = register("minecraft:arrow", class_1667::new);
    static final class_1299<class_1679> SPECTRAL_ARROW = register("minecraft:spectral_arrow", class_1679::new);
    static final class_1299<class_1671> FIREWORK_ROCKET = register("minecraft:firework_rocket", class_1671::new);
    static final class_1299<class_1540> FALLING_BLOCK = register("minecraft:falling_block", class_1540::new);
    static final class_1299<class_8956> WIND_CHARGE = register("minecraft:wind_charge", class_8956::new);
    private static <T extends class_1297> class_1299<T> register(String id, java.util.function.BiFunction<class_1299<T>, class_1937, T> factory) {
        class_1299<T> type = new class_1299<>(id, factory);
        class_7923.field_41177.add(id, type);
        return type;
    }
}
