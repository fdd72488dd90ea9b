/*
 * Writes the modifier's raw value straight into every online player's movement-speed attribute,
 * with no scaling; the value ranges from 0.0 to 5.0 with 0.1 as the default. Enabling or changing
 * the value passes each listed player through applyToPlayer inside ModifierRegistry.runOnServer.
 * Disabling passes them through removeFromPlayer, which resets from
 * player.method_31549().method_7253() instead of from the attribute's own stored value.
 */
package me.angel.challenges6t4.modifier.modifiers;

import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

// Sets each player's generic.movement_speed attribute to the raw value.
// Vanilla default is 0.1; values below 0.1 slow down, above 0.1 speed up.
public class MovementSpeedModifier extends Modifier {

    public static final double MIN_VALUE = 0.0;
    public static final double MAX_VALUE = 5.0;
    public static final double DEFAULT_VALUE = 0.1;

    public MovementSpeedModifier() {
        super(
            "movement_speed",
            class_2561.method_43471("challenges6t4.modifier.movement_speed.name"),
            class_2561.method_43471("challenges6t4.modifier.movement_speed.description"),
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
        // Three decimals keep small values readable, so 0.1 shows as [0.100] and 0.025 as [0.025].
        return "[" + String.format("%.3f", getValue()) + "]";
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
        // A disabled modifier resets the player instead of doing nothing, which clears any speed
        // left over from an earlier setting.
        if (!isEnabled()) {
            removeFromPlayer(player);
            return;
        }

        var movementSpeed = player.method_5996(class_5134.field_23719);
        if (movementSpeed == null) return;

        // There is no multiplication here: 0.2 sets 0.2, double the 0.1 default, and 0.0 sets
        // zero.
        movementSpeed.method_6192(getValue());
    }

    private void removeFromPlayer(class_3222 player) {
        var movementSpeed = player.method_5996(class_5134.field_23719);
        if (movementSpeed == null) return;

        // Restore the walk speed from the player's abilities
        movementSpeed.method_6192(player.method_31549().method_7253());
    }
}
