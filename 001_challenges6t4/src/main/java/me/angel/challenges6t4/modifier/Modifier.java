/*
 * Base type for a toggleable setting with a clamped numeric value, where both the flag and the
 * value are stored in ModifierSettings under the id. Subclasses supply onEnable, onDisable,
 * onValueChanged and applyToPlayer. setEnabled and setValue persist a change, fire the matching
 * hook and, when ModifierSettings reports server side, push state to clients through
 * ModifierRegistry. The ClientSide variants fire no hooks and do not sync. setEnabledClientSide
 * does not save, while setValueClientSide still saves through ModifierSettings.setValue.
 */
package me.angel.challenges6t4.modifier;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public abstract class Modifier {
    private final String id;
    private final class_2561 name;
    private final class_2561 description;
    /**
     * Cached copy of the persisted flag; setEnabled and setEnabledClientSide both keep it in step
     * with ModifierSettings.
     */
    private boolean enabled;
    private final double minValue;
    private final double maxValue;
    private final double defaultValue;

    protected Modifier(String id, class_2561 name, class_2561 description,
                      double minValue, double maxValue, double defaultValue) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        // Reading the flag here does not call onEnable, so a modifier that starts out enabled gets
        // no enable hook at construction.
        this.enabled = ModifierSettings.isEnabled(id);
    }

    public abstract void onEnable();
    public abstract void onDisable();
    public abstract void onValueChanged(double newValue);

    public abstract void applyToPlayer(class_3222 player);

    public boolean hasOptions() {
        return false;
    }

    public me.angel.challenges6t4.modifier.ModifierCategory getCategory() {
        return me.angel.challenges6t4.modifier.ModifierCategory.PLAYER;
    }

    public String formatDisplayValue() {
        double val = getValue();
        // Whole values print without decimals, so 3.0 gives [3] and 0.5 gives [0.50].
        if (val == Math.floor(val)) {
            return "[" + (int) val + "]";
        }
        return "[" + String.format("%.2f", val) + "]";
    }

    public void setEnabled(boolean enabled) {
        // Only a real change saves, runs a hook and syncs; setting the current state again does
        // nothing.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            ModifierSettings.setEnabled(id, enabled);
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
            if (ModifierSettings.isServerSide()) {
                ModifierRegistry.syncToAllClients();
            }
        }
    }

    public void setEnabledClientSide(boolean enabled) {
        this.enabled = enabled;
        ModifierSettings.setEnabledInMemory(id, enabled);
    }

    public double getValue() {
        // The value is not cached. Each call reads ModifierSettings and falls back to defaultValue
        // for an id with no stored value.
        return ModifierSettings.getValue(id, defaultValue);
    }

    public void setValue(double value) {
        // Clamps into [minValue, maxValue]; for example, with min 0.5 and max 2, a request of 5
        // stores 2. A NaN input stays NaN through Math.max and Math.min.
        value = Math.max(minValue, Math.min(maxValue, value));
        ModifierSettings.setValue(id, value);
        // The value is stored either way, but the hook fires only while the modifier is enabled.
        if (isEnabled()) {
            onValueChanged(value);
        }
        if (ModifierSettings.isServerSide()) {
            ModifierRegistry.syncToAllClients();
        }
    }

    public void setValueClientSide(double value) {
        value = Math.max(minValue, Math.min(maxValue, value));
        ModifierSettings.setValue(id, value);
    }

    public String getId() {
        return id;
    }

    public class_2561 getName() {
        return name;
    }

    public class_2561 getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }
}
