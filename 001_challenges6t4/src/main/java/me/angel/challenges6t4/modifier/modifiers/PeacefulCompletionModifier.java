/*
 * Holds a 0-to-1 setting in the DIFFICULTY category that other code can query through
 * isCatsDropBlazePowder. Every lifecycle hook is empty and the display text is blank, so this
 * modifier changes nothing by itself.
 */
package me.angel.challenges6t4.modifier.modifiers;

import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierCategory;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Peaceful completion modifier.
 * The cats-drop-blaze-powder rule is opt-in via the slider:
 * 0 = off (default), 1 = cats drop blaze powder.
 */
public class PeacefulCompletionModifier extends Modifier {
    /**
     * These two constants match the 0.0 minimum and 1.0 maximum passed to the constructor.
     */
    public static final double CATS_DROP_BLAZE_POWDER_OFF = 0.0;
    public static final double CATS_DROP_BLAZE_POWDER_ON = 1.0;

    public PeacefulCompletionModifier() {
        super(
                "peaceful_completion",
                class_2561.method_43471("challenges6t4.modifier.peaceful_completion.name"),
                class_2561.method_43471("challenges6t4.modifier.peaceful_completion.description"),
                0.0,
                1.0,
                0.0
        );
    }

    public boolean isCatsDropBlazePowder() {
        // Only a value of at least 1.0 counts as on, so anything lower, such as 0.5, reads as off.
        return getValue() >= 1.0;
    }

    @Override
    public boolean hasOptions() {
        return true;
    }

    @Override
    public ModifierCategory getCategory() {
        return ModifierCategory.DIFFICULTY;
    }

    @Override
    public void onEnable() {}

    @Override
    public void onDisable() {}

    @Override
    public void onValueChanged(double newValue) {}

    @Override
    public void applyToPlayer(class_3222 player) {}

    @Override
    public String formatDisplayValue() {
        return "";
    }
}
