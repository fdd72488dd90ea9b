/*
 * Runs the potion rain challenge by keeping four settings (intensity, fall height, spawn radius,
 * highest potion amplifier) in ChallengeSettings under this challenge's id, turning them into a
 * PotionRainProfile and passing it to RainChallengeCoordinator. Enabling or refreshing sends a
 * freshly built profile to the coordinator, and disabling clears the potion rain there. Setters
 * clamp values when they store them, and buildProfile clamps again when it reads them, so the
 * profile stays in range even if the stored options hold out-of-range values.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.RefreshableChallenge;
import me.angel.challenges6t4.rain.PotionRainProfile;
import me.angel.challenges6t4.rain.RainChallengeCoordinator;
import me.angel.challenges6t4.rain.TridentRainIntensity;

import net.minecraft.class_2561;

/**
 * Random potion splashes rain down near players on a fixed tick interval (Trident rain style).
 */
public class PotionRainChallenge extends Challenge implements RefreshableChallenge {

    public static final String SETTING_INTENSITY = "intensity";
    public static final String SETTING_FALL_HEIGHT = "fall_height";
    public static final String SETTING_SPAWN_RADIUS = "spawn_radius";
    public static final String SETTING_MAX_POTION_AMPLIFIER = "max_potion_amplifier";

    public static final int DEFAULT_INTENSITY = 1;
    public static final int MIN_INTENSITY = 1;
    public static final int MAX_INTENSITY = 10;

    public static final int DEFAULT_FALL_HEIGHT = 50;
    public static final int MIN_FALL_HEIGHT = 1;
    public static final int MAX_FALL_HEIGHT = 320;

    public static final float DEFAULT_SPAWN_RADIUS = 25.0f;
    public static final float MIN_SPAWN_RADIUS = 1.0f;
    public static final float MAX_SPAWN_RADIUS = 128.0f;

    public static final int DEFAULT_MAX_POTION_AMPLIFIER = 2;
    public static final int MIN_MAX_POTION_AMPLIFIER = 0;
    public static final int MAX_MAX_POTION_AMPLIFIER = 5;

    public PotionRainChallenge() {
        super(
                "potion_rain",
                class_2561.method_43471("challenges6t4.challenge.potion_rain.name"),
                class_2561.method_43471("challenges6t4.challenge.potion_rain.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.RAIN,
                4
        );
        // Fills in only the settings that are missing, so values already saved for this id survive
        // construction.
        ensureDefaults();
    }

    private void ensureDefaults() {
        if (!ChallengeSettings.hasOption(getId(), SETTING_INTENSITY)) {
            ChallengeSettings.setIntOption(getId(), SETTING_INTENSITY, DEFAULT_INTENSITY);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_FALL_HEIGHT)) {
            ChallengeSettings.setIntOption(getId(), SETTING_FALL_HEIGHT, DEFAULT_FALL_HEIGHT);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_SPAWN_RADIUS)) {
            ChallengeSettings.setFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MAX_POTION_AMPLIFIER)) {
            ChallengeSettings.setIntOption(getId(), SETTING_MAX_POTION_AMPLIFIER, DEFAULT_MAX_POTION_AMPLIFIER);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        refreshCoordinatorIfActive();
    }

    @Override
    public void onDisable() {
        RainChallengeCoordinator.clearPotion();
    }

    @Override
    public void refreshCoordinatorIfActive() {
        if (!isEnabled()) {
            return;
        }
        RainChallengeCoordinator.setPotionActive(buildProfile());
    }

    /**
     * Intensity becomes a level clamped by TridentRainIntensity, which also gives the spawn count
     * per tick and the tick interval. The other three settings are clamped to this class's limits.
     */
    public PotionRainProfile buildProfile() {
        int level = TridentRainIntensity.clampLevel(getIntensity());
        int perTick = TridentRainIntensity.tridentsPerTick(level);
        int every = TridentRainIntensity.spawnFrequencyTicks(level);
        int height = ChallengeSettings.getIntOption(getId(), SETTING_FALL_HEIGHT, DEFAULT_FALL_HEIGHT);
        // Clamps the value in both directions; for example, a stored height of 400 gives min(320,
        // 400) = 320, and max(1, 320) leaves 320.
        height = Math.max(MIN_FALL_HEIGHT, Math.min(MAX_FALL_HEIGHT, height));
        double radius = ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
        // The float bounds are widened to double to match the profile's radius. A stored radius of
        // 0.5 becomes max(1.0, 0.5) = 1.0.
        radius = Math.max((double) MIN_SPAWN_RADIUS, Math.min((double) MAX_SPAWN_RADIUS, radius));
        int maxAmp = ChallengeSettings.getIntOption(getId(), SETTING_MAX_POTION_AMPLIFIER, DEFAULT_MAX_POTION_AMPLIFIER);
        // A stored value of -3 becomes 0 and a value of 9 becomes 5, so the amplifier always stays
        // within 0 to 5.
        maxAmp = Math.max(MIN_MAX_POTION_AMPLIFIER, Math.min(MAX_MAX_POTION_AMPLIFIER, maxAmp));
        return new PotionRainProfile(perTick, every, height, radius, maxAmp);
    }

    /**
     * Returns the stored value without clamping. Only buildProfile and the setter apply limits.
     */
    public int getIntensity() {
        return ChallengeSettings.getIntOption(getId(), SETTING_INTENSITY, DEFAULT_INTENSITY);
    }

    public void setIntensity(int level) {
        // Intensity is clamped with TridentRainIntensity rather than with this class's MIN and MAX
        // constants.
        ChallengeSettings.setIntOption(getId(), SETTING_INTENSITY, TridentRainIntensity.clampLevel(level));
    }

    public int getFallHeight() {
        return ChallengeSettings.getIntOption(getId(), SETTING_FALL_HEIGHT, DEFAULT_FALL_HEIGHT);
    }

    public void setFallHeight(int height) {
        ChallengeSettings.setIntOption(getId(), SETTING_FALL_HEIGHT, Math.max(MIN_FALL_HEIGHT, Math.min(MAX_FALL_HEIGHT, height)));
    }

    public float getSpawnRadius() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
    }

    public void setSpawnRadius(float radius) {
        ChallengeSettings.setFloatOption(
                getId(),
                SETTING_SPAWN_RADIUS,
                Math.max(MIN_SPAWN_RADIUS, Math.min(MAX_SPAWN_RADIUS, radius))
        );
    }

    public int getMaxPotionAmplifier() {
        return ChallengeSettings.getIntOption(getId(), SETTING_MAX_POTION_AMPLIFIER, DEFAULT_MAX_POTION_AMPLIFIER);
    }

    public void setMaxPotionAmplifier(int v) {
        ChallengeSettings.setIntOption(getId(), SETTING_MAX_POTION_AMPLIFIER,
                Math.max(MIN_MAX_POTION_AMPLIFIER, Math.min(MAX_MAX_POTION_AMPLIFIER, v)));
    }

    @Override
    public void resetOptionsToDefaults() {
        // Goes through the setters, so the defaults are clamped as well. It does not call
        // refreshCoordinatorIfActive, so a running profile stays unchanged until the next refresh.
        setIntensity(DEFAULT_INTENSITY);
        setFallHeight(DEFAULT_FALL_HEIGHT);
        setSpawnRadius(DEFAULT_SPAWN_RADIUS);
        setMaxPotionAmplifier(DEFAULT_MAX_POTION_AMPLIFIER);
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://videos.example/showcase/potion-rain";
    }
}
