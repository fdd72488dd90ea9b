/*
 * Builds one item registry key for each of the three infinite items under the challenges6t4
 * namespace. It then creates each item at class initialization with settings that receive 1
 * through method_7889 and their own key through method_63686. register() adds those same instances
 * to the item registry under the same keys, so the key given in the settings and the registered
 * key always match.
 */
package me.angel.challenges6t4.item;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Registry of custom infinite items (ender pearl, chorus fruit, and wind charge).
 */
public class ModItems {
    // Item registry keys
    private static final class_5321<class_1792> INFINITE_ENDER_PEARL_KEY = class_5321.method_29179(
            class_7924.field_41197,
            class_2960.method_60655("challenges6t4", "infinite_ender_pearl")
    );

    /**
     * Each key is built from the item registry key and a path unique to one item, and each key is
     * used twice: once in the item's settings and once in register().
     */
    private static final class_5321<class_1792> INFINITE_CHORUS_FRUIT_KEY = class_5321.method_29179(
            class_7924.field_41197,
            class_2960.method_60655("challenges6t4", "infinite_chorus_fruit")
    );

    private static final class_5321<class_1792> INFINITE_WIND_CHARGE_KEY = class_5321.method_29179(
            class_7924.field_41197,
            class_2960.method_60655("challenges6t4", "infinite_wind_charge")
    );

    // Item instances
    public static final class_1792 INFINITE_ENDER_PEARL = new InfiniteEnderPearlItem(
            new class_1792.class_1793()
                    .method_7889(1)
                    .method_63686(INFINITE_ENDER_PEARL_KEY)
    );

    /**
     * The key has to be set on the settings before the item is constructed, which is why the key
     * fields are declared above the item fields.
     */
    public static final class_1792 INFINITE_CHORUS_FRUIT = new InfiniteChorusFruitItem(
            new class_1792.class_1793()
                    .method_7889(1)
                    .method_63686(INFINITE_CHORUS_FRUIT_KEY)
    );

    public static final class_1792 INFINITE_WIND_CHARGE = new InfiniteWindChargeItem(
            new class_1792.class_1793()
                    .method_7889(1)
                    .method_63686(INFINITE_WIND_CHARGE_KEY)
    );

    /**
     * Register all mod items with Minecraft's item registry.
     */
    public static void register() {
        // The items already exist once the class has loaded, and this call only binds each
        // existing instance to its key.
        class_2378.method_39197(
                class_7923.field_41178,
                INFINITE_ENDER_PEARL_KEY,
                INFINITE_ENDER_PEARL
        );

        class_2378.method_39197(
                class_7923.field_41178,
                INFINITE_CHORUS_FRUIT_KEY,
                INFINITE_CHORUS_FRUIT
        );

        class_2378.method_39197(
                class_7923.field_41178,
                INFINITE_WIND_CHARGE_KEY,
                INFINITE_WIND_CHARGE
        );
    }

    /**
     * Only static members are used, so the class cannot be instantiated.
     */
    private ModItems() {
    }
}
