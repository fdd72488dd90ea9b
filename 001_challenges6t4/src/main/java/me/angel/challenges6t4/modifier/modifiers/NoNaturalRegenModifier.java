package me.angel.challenges6t4.modifier.modifiers;

import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierCategory;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Disables natural health regeneration for all players.
 * This class only holds the toggle; the suppression itself happens elsewhere
 * while this modifier is enabled.
 */
public class NoNaturalRegenModifier extends Modifier {
    /**
     * A plain 0 to 1 toggle that starts off; the value itself is never read in this class.
     */
    public NoNaturalRegenModifier() {
        super(
                "no_natural_regen",
                class_2561.method_43471("challenges6t4.modifier.no_natural_regen.name"),
                class_2561.method_43471("challenges6t4.modifier.no_natural_regen.description"),
                0.0,
                1.0,
                0.0
        );
    }

    @Override
    public ModifierCategory getCategory() {
        return ModifierCategory.DIFFICULTY;
    }

    /**
     * All hooks are empty because nothing is applied per player here.
     */
    @Override
    public void onEnable() {}

    @Override
    public void onDisable() {}

    @Override
    public void onValueChanged(double newValue) {}

    @Override
    public void applyToPlayer(class_3222 player) {}

    /**
     * Empty, so no value is shown next to the toggle.
     */
    @Override
    public String formatDisplayValue() {
        return "";
    }
}
