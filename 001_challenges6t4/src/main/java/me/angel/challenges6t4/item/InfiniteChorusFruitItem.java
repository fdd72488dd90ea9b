package me.angel.challenges6t4.item;

import net.minecraft.class_10124;
import net.minecraft.class_10138;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_4174;
import net.minecraft.class_9334;

/**
 * Infinite Chorus Fruit - a chorus fruit that isn't used up when eaten.
 */
public class InfiniteChorusFruitItem extends class_1792 {
    // No nutrition or saturation
    private static final class_4174 NO_NUTRITION = new class_4174.class_4175()
            .method_19238(0)
            .method_19237(0.0f)
            .method_19240()
            .method_19242();

    /**
     * Eating applies only the class_10138 effect built with 16.0f. The stack survives eating
     * because of ConsumableComponentMixin, not because of anything in this class.
     */
    private static final class_10124 CONSUMABLE = class_10124.method_62850()
            .method_62854(new class_10138(16.0f))
            .method_62851();

    public InfiniteChorusFruitItem(class_1792.class_1793 settings) {
        // Both components are added to the settings before super runs, so every instance carries
        // them.
        super(settings
                .method_57349(class_9334.field_50075, NO_NUTRITION)
                .method_57349(class_9334.field_53964, CONSUMABLE));
    }

    /**
     * Always rendered with the enchantment glint.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }
}
