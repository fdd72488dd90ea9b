/*
 * Adds a 0-to-1 toggle under TOOLS whose enable, disable, value-change and per-player hooks are
 * all empty, and formatDisplayValue returns an empty string. Whatever the speedrun timer does is
 * left to other code that checks this modifier.
 */
package me.angel.challenges6t4.modifier.modifiers;

import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierCategory;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Toggle for the speedrun timer. The modifier itself applies nothing
 * to players.
 */
public class SpeedrunTimerModifier extends Modifier {
    public SpeedrunTimerModifier() {
        super(
                "speedrun_timer",
                class_2561.method_43471("challenges6t4.modifier.speedrun_timer.name"),
                class_2561.method_43471("challenges6t4.modifier.speedrun_timer.description"),
                0.0,
                1.0,
                0.0
        );
    }

    @Override
    public ModifierCategory getCategory() {
        return ModifierCategory.TOOLS;
    }

    @Override
    public void onEnable() {}

    @Override
    public void onDisable() {}

    @Override
    public void onValueChanged(double newValue) {}

    /**
     * This hook stays empty because the toggle holds no per-player state to apply.
     */
    @Override
    public void applyToPlayer(class_3222 player) {}

    @Override
    public String formatDisplayValue() {
        return "";
    }
}
