/*
 * Scales each online player's gravity by the modifier's value, which ranges from 0.0 to 3.0 with
 * 1.0 as the default. onEnable and onValueChanged loop over the server's player list and call
 * applyToPlayer, and onDisable calls removeFromPlayer instead. Each loop is handed to
 * ModifierRegistry.runOnServer after a null check on the current server. applyToPlayer falls back
 * to removeFromPlayer while the modifier is disabled, so calling it for a player leaves the
 * attribute matching isEnabled().
 */
package me.angel.challenges6t4.modifier.modifiers;

import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

// Value represents gravity multiplier: 1.0 = default, 0.0 = none, values > 1 = higher
public class GravityModifier extends Modifier {
    
    public static final double MIN_VALUE = 0.0;
    public static final double MAX_VALUE = 3.0;
    public static final double DEFAULT_VALUE = 1.0;
    
    public GravityModifier() {
        super(
            "gravity",
            class_2561.method_43471("challenges6t4.modifier.gravity.name"),
            class_2561.method_43471("challenges6t4.modifier.gravity.description"),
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
        // The value is shown with two decimals and an x, so 1.0 shows as [1.00x] and 0.125 as
        // [0.13x].
        return "[" + String.format("%.2f", getValue()) + "x]";
    }
    
    @Override
    public void onEnable() {
        MinecraftServer server = ModifierRegistry.getCurrentServer();
        // With no current server there is no player list to walk, so nothing is queued.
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
        
        var gravity = player.method_5996(class_5134.field_49078);
        if (gravity == null) return;
        
        // The multiplier applies to the value read through method_6198().comp_349().method_6169(),
        // not to the current value, so repeated calls don't compound. With that read value b, a
        // setting of 2.0 writes 2b on every call, and 0.0 writes zero.
        double vanillaGravity = gravity.method_6198().comp_349().method_6169();
        double newGravity = vanillaGravity * getValue();
        gravity.method_6192(newGravity);
    }
    
    private void removeFromPlayer(class_3222 player) {
        var gravity = player.method_5996(class_5134.field_49078);
        if (gravity == null) return;
        
        // Restore vanilla gravity
        gravity.method_6192(gravity.method_6198().comp_349().method_6169());
    }
}
