/*
 * Gives each living player one ModItems.INFINITE_WIND_CHARGE per life and strips it from the
 * inventory while the challenge is off. tickPlayer does the per-player work, and a UUID set
 * records who has already been handed a charge this life. onPlayerDeath and onRespawn remove the
 * player's entry so a new life gets a new charge, and onDisable empties the set. A stored flag
 * turns the throw cooldown of 20 ticks on or off.
 */
package me.angel.challenges6t4.challenge.challenges;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.item.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public class WindChargeOnlyChallenge extends Challenge {

    /**
     * Holds a UUID only after an insert succeeds; a player who already holds the item or whose
     * insert fails is not added, so tickPlayer checks them again on later calls.
     */
    private final Set<UUID> receivedChargeThisLife = new HashSet<>();

    private static final String SETTING_THROW_COOLDOWN_ENABLED = "throw_cooldown_enabled";
    private static final int THROW_COOLDOWN_TICKS = 20;

    public WindChargeOnlyChallenge() {
        super("wind_charge_only",
                class_2561.method_43471("challenges6t4.challenge.wind_charge_only.name"),
                class_2561.method_43471("challenges6t4.challenge.wind_charge_only.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.MOVEMENT
        );

        if (!ChallengeSettings.hasOption(getId(), SETTING_THROW_COOLDOWN_ENABLED)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_THROW_COOLDOWN_ENABLED, true);
        }
    }

    public boolean isThrowCooldownEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_THROW_COOLDOWN_ENABLED, true);
    }

    public void setThrowCooldownEnabled(boolean v) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_THROW_COOLDOWN_ENABLED, v);
    }

    public int getThrowCooldownTicks() {
        // Returns 20 when the cooldown flag is on and 0 when it is off.
        return isThrowCooldownEnabled() ? THROW_COOLDOWN_TICKS : 0;
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
        receivedChargeThisLife.clear();
    }

    public void tickPlayer(class_1657 player) {
        // While disabled, every call scans the whole inventory and removes the item.
        if (!isEnabled()) {
            removeWindCharge(player);
            return;
        }

        if (!player.method_5805()) {
            return;
        }

        // Only one charge is handed out per life
        if (receivedChargeThisLife.contains(player.method_5667())) {
            return;
        }

        class_1661 inv = player.method_31548();
        if (inv.method_18861(ModItems.INFINITE_WIND_CHARGE) == 0) {
            // Added to the set only if the insert succeeds, so a failed insert is retried on the
            // next tick.
            if (inv.method_7394(new class_1799(ModItems.INFINITE_WIND_CHARGE, 1))) {
                receivedChargeThisLife.add(player.method_5667());
            }
        }
    }

    public void onRespawn(class_1657 player) {
        if (!isEnabled()) return;

        // Removing first lets the grant below run even if the player was marked this life.
        receivedChargeThisLife.remove(player.method_5667());

        if (player.method_31548().method_18861(ModItems.INFINITE_WIND_CHARGE) == 0) {
            if (player.method_31548().method_7394(new class_1799(ModItems.INFINITE_WIND_CHARGE, 1))) {
                receivedChargeThisLife.add(player.method_5667());
            }
        }
    }

    public void onPlayerDeath(class_1657 player) {
        if (!isEnabled()) return;
        receivedChargeThisLife.remove(player.method_5667());
    }

    private void removeWindCharge(class_1657 player) {
        class_1661 inv = player.method_31548();
        // Each matching slot is overwritten with class_1799.field_8037, so every copy of the item
        // is removed.
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_31574(ModItems.INFINITE_WIND_CHARGE)) {
                inv.method_5447(i, class_1799.field_8037);
            }
        }
    }
}
