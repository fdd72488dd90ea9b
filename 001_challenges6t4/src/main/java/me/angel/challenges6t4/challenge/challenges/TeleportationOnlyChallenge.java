package me.angel.challenges6t4.challenge.challenges;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.item.ModItems;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

/**
 * Teleportation Only challenge.
 * Each player receives an infinite teleport item (Ender Pearl, a custom Chorus Fruit, or both) once per life.
 * The damage taken after an ender pearl landing can be switched off.
 * A short pearl cooldown can be toggled via the pearl_cooldown_enabled setting.
 * The items are removed again while the challenge is disabled.
 */
public class TeleportationOnlyChallenge extends Challenge {

    /**
     * Players who just landed via ender pearl; their next damage event may be cancelled.
     */
    private final Set<UUID> cancelNextDamage = new HashSet<>();
    /**
     * Tracks which players have already received a free pearl during this "life".
     * Cleared on death and respawn so each new life gives one free pearl.
     */
    private final Set<UUID> receivedPearlThisLife = new HashSet<>();

    /**
     * Keys are stored under this challenge's id, so renaming one drops the stored value.
     */
    private static final String SETTING_ENDER_PEARL_DAMAGE = "ender_pearl_damage";
    private static final String SETTING_PEARL_COOLDOWN_ENABLED = "pearl_cooldown_enabled";
    private static final String SETTING_USE_CHORUS_FRUIT = "use_chorus_fruit";
    private static final String SETTING_GIVE_BOTH = "give_both";

    /** Fixed enderpearl cooldown in ticks when pearl cooldown is enabled. */
    private static final int PEARL_COOLDOWN_TICKS = 20; // 1 second

    public TeleportationOnlyChallenge() {
        super(
                "teleportation_only",
                class_2561.method_43471("challenges6t4.challenge.teleportation_only.name"),
                class_2561.method_43471("challenges6t4.challenge.teleportation_only.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.MOVEMENT,
                3
        );
        // Defaults are written only for missing keys. They match the fallbacks used by the
        // getters: damage on, cooldown on, pearl rather than chorus, single item.
        if (!ChallengeSettings.hasOption(getId(), SETTING_ENDER_PEARL_DAMAGE)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_ENDER_PEARL_DAMAGE, true);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_PEARL_COOLDOWN_ENABLED)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_PEARL_COOLDOWN_ENABLED, true);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_USE_CHORUS_FRUIT)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_USE_CHORUS_FRUIT, false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_GIVE_BOTH)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_GIVE_BOTH, false);
        }
    }

    // ===== Settings =====

    /**
     * Whether players take the damage after landing from an ender pearl teleport.
     * ON (default): the damage is applied normally.
     * OFF: the first damage event after an ender pearl landing is cancelled.
     */
    public boolean isEnderPearlDamageEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_ENDER_PEARL_DAMAGE, true);
    }

    public void setEnderPearlDamageEnabled(boolean value) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_ENDER_PEARL_DAMAGE, value);
    }

    public boolean isPearlCooldownEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_PEARL_COOLDOWN_ENABLED, true);
    }

    public void setPearlCooldownEnabled(boolean value) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_PEARL_COOLDOWN_ENABLED, value);
    }

    /** Get the effective pearl cooldown ticks based on whether the cooldown is enabled. */
    public int getPearlCooldownTicks() {
        // Gives 20 ticks, one second at 20 ticks per second, when enabled, and 0 when disabled.
        return isPearlCooldownEnabled() ? PEARL_COOLDOWN_TICKS : 0;
    }

    /** When true, the teleport item given is the custom Chorus Fruit; when false it is an Ender Pearl. */
    public boolean isUseChorusFruit() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_USE_CHORUS_FRUIT, false);
    }

    public void setUseChorusFruit(boolean value) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_USE_CHORUS_FRUIT, value);
    }

    /** When true, players receive both the Ender Pearl and the Chorus Fruit at spawn instead of just one. */
    public boolean isGiveBoth() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_GIVE_BOTH, false);
    }

    public void setGiveBoth(boolean value) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_GIVE_BOTH, value);
    }

    /** Returns the item to give (respecting the use_chorus_fruit toggle). */
    private class_1792 getTeleportItem() {
        // Only used when give_both is off. With give_both on, both items are handled explicitly.
        return isUseChorusFruit() ? ModItems.INFINITE_CHORUS_FRUIT : ModItems.INFINITE_ENDER_PEARL;
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        // Only pending damage cancels are reset here; the per-life set is left as it is.
        cancelNextDamage.clear();
    }

    @Override
    public void onDisable() {
        cancelNextDamage.clear();
        // Clearing the per-life set means every player is granted the item again on the next
        // enable.
        receivedPearlThisLife.clear();
    }

    /**
     * Called each tick per player.
     * Grants the configured teleport item to alive players who currently do not have it
     * and have not received one during their current life.
     * Removes the items while the challenge is disabled.
     */
    public void tickPlayer(class_1657 player) {
        // While disabled, every call scans the whole inventory and strips the teleport items,
        // whether or not the player still holds any.
        if (isEnabled()) {
            // Don't give items to dead players
            if (!player.method_5805()) return;
            // Only give one item per life (reset on respawn)
            if (receivedPearlThisLife.contains(player.method_5667())) return;

            // Each item is checked on its own, so a player holding only the pearl receives only
            // the chorus fruit. If both are already held, the player is not marked, and the check
            // repeats on later ticks.
            if (isGiveBoth()) {
                // Give one of each item; mark received only if we actually gave something
                boolean needPearl = player.method_31548().method_18861(ModItems.INFINITE_ENDER_PEARL) == 0;
                boolean needChorus = player.method_31548().method_18861(ModItems.INFINITE_CHORUS_FRUIT) == 0;
                if (needPearl || needChorus) {
                    if (needPearl) player.method_31548().method_7394(new class_1799(ModItems.INFINITE_ENDER_PEARL, 1));
                    if (needChorus) player.method_31548().method_7394(new class_1799(ModItems.INFINITE_CHORUS_FRUIT, 1));
                    receivedPearlThisLife.add(player.method_5667());
                }
            } else {
                class_1792 teleportItem = getTeleportItem();
                // A player who already holds the item is not marked. Losing it later in the same
                // life then yields one replacement, after which no more are given until death or
                // respawn.
                if (player.method_31548().method_18861(teleportItem) == 0) {
                    player.method_31548().method_7394(new class_1799(teleportItem, 1));
                    receivedPearlThisLife.add(player.method_5667());
                }
            }
        } else {
            // Remove items when challenge is disabled
            removeTeleportItems(player);
        }
    }

    /**
     * Called when a player respawns.
     * Grants the infinite teleport item(s) the player is missing.
     */
    public void onRespawn(class_1657 player) {
        if (!isEnabled()) return;
        // The flag is cleared first, so the grant below counts toward the new life.
        receivedPearlThisLife.remove(player.method_5667());
        // Give the teleport item immediately so the player has it in their first alive tick
        // (independent of the server-tick tickPlayer call which would mark it received too).
        if (isGiveBoth()) {
            if (player.method_31548().method_18861(ModItems.INFINITE_ENDER_PEARL) == 0) {
                player.method_31548().method_7394(new class_1799(ModItems.INFINITE_ENDER_PEARL, 1));
            }
            if (player.method_31548().method_18861(ModItems.INFINITE_CHORUS_FRUIT) == 0) {
                player.method_31548().method_7394(new class_1799(ModItems.INFINITE_CHORUS_FRUIT, 1));
            }
            // Unlike tickPlayer, this marks the player even when both items were already present.
            receivedPearlThisLife.add(player.method_5667());
        } else {
            class_1792 teleportItem = getTeleportItem();
            if (player.method_31548().method_18861(teleportItem) == 0) {
                player.method_31548().method_7394(new class_1799(teleportItem, 1));
                receivedPearlThisLife.add(player.method_5667());
            }
        }
    }

    /**
     * Called when a player dies.
     * Clears the per-life received flag so they get a pearl on respawn.
     */
    public void onPlayerDeath(class_1657 player) {
        if (!isEnabled()) return;
        // Only clears the flag. The item itself comes from onRespawn or from tickPlayer once the
        // player is alive.
        receivedPearlThisLife.remove(player.method_5667());
    }

    /** Removes all Teleport Only items (eg when the challenge is disabled). */
    private void removeTeleportItems(class_1657 player) {
        class_1661 inv = player.method_31548();
        // Every slot the inventory reports is visited. A matching slot is emptied whatever its
        // count.
        for (int i = 0; i < inv.method_5439(); i++) {
            if (inv.method_5438(i).method_31574(ModItems.INFINITE_ENDER_PEARL) || inv.method_5438(i).method_31574(ModItems.INFINITE_CHORUS_FRUIT)) {
                inv.method_5447(i, class_1799.field_8037);
            }
        }
    }

    /**
     * Called when a player lands from an ender pearl.
     * Marks the player so their next damage event can be cancelled.
     */
    public void onEnderPearlLand(class_1657 player) {
        if (!isEnabled()) return;
        // The mark is set regardless of the damage setting, which is read only when the damage
        // arrives, so toggling it in between takes effect.
        cancelNextDamage.add(player.method_5667());
    }

    /**
     * Removes the player from the pending set and returns whether this damage should be cancelled.
     */
    public boolean shouldCancelDamage(UUID playerId, class_1282 source) {
        // The mark is consumed by the next damage check of any source, even when pearl damage is
        // enabled, so it never lingers. The source is not consulted.
        boolean wasPending = cancelNextDamage.remove(playerId);
        if (!wasPending) return false;
        return !isEnderPearlDamageEnabled();
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://videos.example/showcase/teleportation-only";
    }
}
