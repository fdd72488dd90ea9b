package me.angel.challenges6t4.challenge.challenges;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2561;

/**
 * Super Knockback challenge - every hit knocks the player back much further
 */
public class SuperKnockbackChallenge extends Challenge {

    // Default configuration
    private static final float DEFAULT_KNOCKBACK_MULTIPLIER = 3.0f; // 3x normal knockback distance
    /**
     * The pushed velocity is this base times the multiplier: the default of 3.0 gives 0.4 * 3 =
     * 1.2.
     */
    private static final float BASE_KNOCKBACK_VELOCITY = 0.4f; // Base Minecraft knockback velocity

    // Configuration options
    private static final String SETTING_KNOCKBACK_MULTIPLIER = "knockback_multiplier";
    private static final boolean DEFAULT_COOLDOWN_ENABLED = false;
    private static final int DEFAULT_COOLDOWN_SECONDS = 5;
    private static final String SETTING_COOLDOWN_ENABLED = "cooldown_enabled";
    private static final String SETTING_COOLDOWN_SECONDS = "cooldown_seconds";

    // Range constraints
    public static final float MIN_MULTIPLIER = 1.0f;
    public static final float MAX_MULTIPLIER = 25.0f;
    public static final int MIN_COOLDOWN_SECONDS = 1;
    public static final int MAX_COOLDOWN_SECONDS = 30;

    // Track last knockback time per player for cooldown
    private final Map<UUID, Long> lastKnockbackTimes = new HashMap<>();

    public SuperKnockbackChallenge() {
        super(
                "super_knockback",
                class_2561.method_43471("challenges6t4.challenge.super_knockback.name"),
                class_2561.method_43471("challenges6t4.challenge.super_knockback.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.MOVEMENT,
                2
        );

        // Initialize default settings if not present
        if (!ChallengeSettings.hasOption(getId(), SETTING_KNOCKBACK_MULTIPLIER)) {
            // Defaults are written only for missing keys, so stored player choices survive
            // construction.
            setKnockbackMultiplier(DEFAULT_KNOCKBACK_MULTIPLIER);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_COOLDOWN_ENABLED)) {
            setCooldownEnabled(DEFAULT_COOLDOWN_ENABLED);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_COOLDOWN_SECONDS)) {
            setCooldownSeconds(DEFAULT_COOLDOWN_SECONDS);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        // Nothing to initialize
    }

    /**
     * Forgetting all timestamps means no player starts a fresh enable already on cooldown.
     */
    @Override
    public void onDisable() {
        // Clear cooldown tracking
        lastKnockbackTimes.clear();
    }

    /**
     * Get the knockback multiplier
     */
    public float getKnockbackMultiplier() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_KNOCKBACK_MULTIPLIER, DEFAULT_KNOCKBACK_MULTIPLIER);
    }

    /**
     * Set the knockback multiplier
     */
    public void setKnockbackMultiplier(float multiplier) {
        ChallengeSettings.setFloatOption(getId(), SETTING_KNOCKBACK_MULTIPLIER, multiplier);
    }

    /**
     * Get whether cooldown is enabled
     */
    public boolean isCooldownEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_COOLDOWN_ENABLED, DEFAULT_COOLDOWN_ENABLED);
    }

    /**
     * Set whether cooldown is enabled
     */
    public void setCooldownEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_COOLDOWN_ENABLED, enabled);
    }

    /**
     * Get cooldown duration in seconds
     */
    public int getCooldownSeconds() {
        return ChallengeSettings.getIntOption(getId(), SETTING_COOLDOWN_SECONDS, DEFAULT_COOLDOWN_SECONDS);
    }

    /**
     * Set cooldown duration in seconds
     */
    public void setCooldownSeconds(int seconds) {
        ChallengeSettings.setIntOption(getId(), SETTING_COOLDOWN_SECONDS, seconds);
    }

    /**
     * Called when a player takes damage - reapply as knockback
     */
    public void onPlayerDamage(class_1657 player, class_1282 source, float amount) {
        if (!isEnabled() || player.method_73183().method_8608()) {
            return;
        }

        // Check cooldown
        if (isCooldownEnabled()) {
            // The cooldown is measured in wall-clock milliseconds, not ticks. With 5 seconds, a
            // hit 4999 ms after the last one is skipped and a hit at 5000 ms applies.
            long currentTime = System.currentTimeMillis();
            Long lastKnockbackTime = lastKnockbackTimes.get(player.method_5667());

            if (lastKnockbackTime != null) {
                // The 1000L literal makes the multiplication long.
                long cooldownMs = getCooldownSeconds() * 1000L;
                if (currentTime - lastKnockbackTime < cooldownMs) {
                    return; // Still on cooldown
                }
            }
        }

        // Apply super knockback
        float multiplier = getKnockbackMultiplier();

        // Get direction away from damage source
        class_243 knockbackDirection = calculateKnockbackDirection(player, source);

        // Use a fixed base velocity scaled by the multiplier
        float totalKnockbackVelocity = BASE_KNOCKBACK_VELOCITY * multiplier;

        // Apply the knockback to the player
        class_243 knockback = knockbackDirection.method_1021(totalKnockbackVelocity);
        player.method_5762(knockback.field_1352, knockback.field_1351, knockback.field_1350);

        // Update cooldown
        if (isCooldownEnabled()) {
            // Stamped after the push, so the cooldown runs from this knockback. No timestamps are
            // recorded while the cooldown is off.
            lastKnockbackTimes.put(player.method_5667(), System.currentTimeMillis());
        }
    }

    /**
     * Modify knockback strength when a player receives knockback
     */
    public double getModifiedKnockbackStrength(class_1657 player, double originalStrength) {
        // Non-positive strengths pass through unchanged and do not touch the cooldown map.
        if (!isEnabled() || originalStrength <= 0) {
            return originalStrength;
        }

        // Check cooldown
        if (isCooldownEnabled()) {
            // This method shares the timestamp map with onPlayerDamage, so whichever path runs
            // first starts the cooldown for both. It stamps the time before returning, and each
            // scaled call restarts the window. Example: a strength of 0.4 with a multiplier of 3
            // gives 1.2.
            long currentTime = System.currentTimeMillis();
            Long lastKnockbackTime = lastKnockbackTimes.get(player.method_5667());

            if (lastKnockbackTime != null) {
                long cooldownMs = getCooldownSeconds() * 1000L;
                if (currentTime - lastKnockbackTime < cooldownMs) {
                    return originalStrength; // Still on cooldown
                }
            }

            // Update cooldown
            lastKnockbackTimes.put(player.method_5667(), currentTime);
        }

        return originalStrength * getKnockbackMultiplier();
    }

    /**
     * Calculate the direction to knock back the player based on the damage source
     */
    private class_243 calculateKnockbackDirection(class_1657 player, class_1282 source) {
        // If there's an attacking entity, knock away from them
        if (source.method_5529() != null) {
            // Points from the attacker to the player and is normalized, so only
            // totalKnockbackVelocity sets the strength.
            class_243 direction = player.method_73189().method_1020(source.method_5529().method_73189()).method_1029();
            return direction;
        }

        // If there's a source position, knock away from it
        if (source.method_5510() != null) {
            // Used only when there is no attacking entity. It pushes the player away from the
            // source position.
            class_243 direction = player.method_73189().method_1020(source.method_5510()).method_1029();
            return direction;
        }

        // Default: random direction
        double angle = player.method_73183().method_8409().method_43058() * 2 * Math.PI;
        // Spherical coordinates: verticalAngle in [0, π) lets y range from 1 down toward -1. The
        // vector is already unit length before normalizing. A verticalAngle of π/2 gives a purely
        // horizontal push.
        double verticalAngle = player.method_73183().method_8409().method_43058() * Math.PI;
        double x = Math.sin(verticalAngle) * Math.cos(angle);
        double y = Math.cos(verticalAngle);
        double z = Math.sin(verticalAngle) * Math.sin(angle);
        return new class_243(x, y, z).method_1029();
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://videos.example/showcase/super-knockback";
    }
}
