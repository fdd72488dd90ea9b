/*
 * Sets every online player's scale attribute to the modifier's raw value, which ranges from 0.0625
 * to 16.0 with 1.0 as the default. Enabling and value changes run each listed player through
 * applyToPlayer inside ModifierRegistry.runOnServer. Disabling runs them through removeFromPlayer,
 * and applyToPlayer also falls back to removeFromPlayer while the modifier is off.
 */
package me.angel.challenges6t4.modifier.modifiers;

import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

// Sets each player's scale attribute directly to the raw value.
// 1.0 = default size; below 1.0 = tiny; above 1.0 = big/giant.
public class PlayerScaleModifier extends Modifier {

    /**
     * 0.0625 is one sixteenth, so the range is symmetric around 1.0: the largest setting is 16
     * times the default and the smallest is one sixteenth of it.
     */
    public static final double MIN_VALUE = 0.0625;
    public static final double MAX_VALUE = 16.0;
    public static final double DEFAULT_VALUE = 1.0;

    public PlayerScaleModifier() {
        super(
            "player_scale",
            class_2561.method_43471("challenges6t4.modifier.player_scale.name"),
            class_2561.method_43471("challenges6t4.modifier.player_scale.description"),
            MIN_VALUE,
            MAX_VALUE,
            DEFAULT_VALUE
        );
    }

    @Override
    public boolean hasOptions() {
        return true;
    }

    @Override
    public String formatDisplayValue() {
        // Two decimals lose precision near the minimum: 0.0625 shows as [0.06x], while 16.0 shows
        // as [16.00x].
        return "[" + String.format("%.2f", getValue()) + "x]";
    }

    @Override
    public void onEnable() {
        MinecraftServer server = ModifierRegistry.getCurrentServer();
        if (server == null) return;
        ModifierRegistry.runOnServer(() -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                applyToPlayer(player);
            }
        });
    }

    @Override
    public void onDisable() {
        MinecraftServer server = ModifierRegistry.getCurrentServer();
        if (server == null) return;
        ModifierRegistry.runOnServer(() -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                removeFromPlayer(player);
            }
        });
    }

    @Override
    public void onValueChanged(double newValue) {
        MinecraftServer server = ModifierRegistry.getCurrentServer();
        if (server == null) return;
        ModifierRegistry.runOnServer(() -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                applyToPlayer(player);
            }
        });
    }

    @Override
    public void applyToPlayer(class_3222 player) {
        if (!isEnabled()) {
            removeFromPlayer(player);
            return;
        }

        var scale = player.method_5996(class_5134.field_47760);
        if (scale == null) return;

        // The value is written as-is, so 2.0 sets 2.0 regardless of the previous value.
        scale.method_6192(getValue());
    }

    private void removeFromPlayer(class_3222 player) {
        var scale = player.method_5996(class_5134.field_47760);
        if (scale == null) return;

        // Resets to the value read through method_6198().comp_349().method_6169() rather than to a
        // hard-coded 1.0.
        scale.method_6192(scale.method_6198().comp_349().method_6169());
    }
}
