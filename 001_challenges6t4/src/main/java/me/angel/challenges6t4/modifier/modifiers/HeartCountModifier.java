/*
 * Sets every online player's maximum-health attribute from a value kept in hearts. toHP converts
 * at two points per heart, so the 0.5 to 512 heart range becomes 1 to 1024. Enabling and value
 * changes run every listed player through applyToPlayer via ModifierRegistry.runOnServer, and
 * disabling runs them through removeFromPlayer. Both write paths end with clampPlayerHealth, so a
 * player's current health is not left above the new cap.
 */
package me.angel.challenges6t4.modifier.modifiers;

import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

// Value is displayed and stored in hearts (1 heart = 2 HP). Range 0.5 (one half-heart) to 512 hearts (1024 HP).
public class HeartCountModifier extends Modifier {

    public static final double MIN_VALUE = 0.5;
    public static final double MAX_VALUE = 512.0;
    public static final double DEFAULT_VALUE = 10.0;

    public HeartCountModifier() {
        super(
            "heart_count",
            class_2561.method_43471("challenges6t4.modifier.heart_count.name"),
            class_2561.method_43471("challenges6t4.modifier.heart_count.description"),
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
        double v = getValue();
        // Whole numbers print without decimals and other values with one, so 10.0 shows as [10 ❤]
        // and 7.5 as [7.5 ❤].
        String hearts = (v == Math.floor(v)) ? String.valueOf((int) v) : String.format("%.1f", v);
        return "[" + hearts + " \u2764]";
    }

    public double toHP(double hearts) {
        return hearts * 2.0;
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

        var maxHealth = player.method_5996(class_5134.field_23716);
        if (maxHealth == null) return;

        // Writes an absolute HP value rather than scaling the current one, so 3 hearts always
        // becomes 6.0.
        maxHealth.method_6192(toHP(getValue()));
        clampPlayerHealth(player);
    }

    private void removeFromPlayer(class_3222 player) {
        var maxHealth = player.method_5996(class_5134.field_23716);
        if (maxHealth == null) return;

        // Writes back the value read through method_6198().comp_349().method_6169(), the same
        // source the gravity and scale modifiers reset from.
        maxHealth.method_6192(maxHealth.method_6198().comp_349().method_6169());
        clampPlayerHealth(player);
    }

    private void clampPlayerHealth(class_3222 player) {
        double max = player.method_6063();
        // Health is only ever lowered here. A player at 30 after the cap drops to 5 hearts (10) is
        // set to 10, while a player already below the cap is left untouched.
        if (player.method_6032() > max) {
            player.method_6033((float) max);
        }
    }
}
