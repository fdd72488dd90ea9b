/*
 * Keeps three creeper rain settings (intensity, fall height and spawn radius) in ChallengeSettings
 * under this challenge's id, and turns them into a CreeperRainProfile for
 * RainChallengeCoordinator. The constructor writes defaults only for keys that are missing,
 * setters clamp values before storing them, and buildProfile clamps them again when reading.
 * Enabling or refreshing hands the coordinator a newly built profile, and disabling clears the
 * creeper entry there.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.RefreshableChallenge;
import me.angel.challenges6t4.rain.CreeperRainProfile;
import me.angel.challenges6t4.rain.RainChallengeCoordinator;
import me.angel.challenges6t4.rain.TridentRainIntensity;

import net.minecraft.class_2561;

public class CreeperRainChallenge extends Challenge implements RefreshableChallenge {
    public static final String SETTING_INTENSITY = "intensity";
    public static final String SETTING_FALL_HEIGHT = "fall_height";
    public static final String SETTING_SPAWN_RADIUS = "spawn_radius";

    public static final int DEFAULT_INTENSITY = 1;
    public static final int MIN_INTENSITY = 1;
    public static final int MAX_INTENSITY = 10;

    public static final int DEFAULT_FALL_HEIGHT = 50;
    public static final int MIN_FALL_HEIGHT = 1;
    public static final int MAX_FALL_HEIGHT = 320;

    public static final float DEFAULT_SPAWN_RADIUS = 25.0f;
    public static final float MIN_SPAWN_RADIUS = 1.0f;
    public static final float MAX_SPAWN_RADIUS = 128.0f;

    public CreeperRainChallenge() {
        super("creeper_rain",
            class_2561.method_43471("challenges6t4.challenge.creeper_rain.name"),
            class_2561.method_43471("challenges6t4.challenge.creeper_rain.description"),
            true,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.RAIN);
        // Values already stored under these keys are kept, so a new instance does not overwrite
        // earlier settings.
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
        RainChallengeCoordinator.clearCreeper();
    }

    @Override
    public void refreshCoordinatorIfActive() {
        // While disabled, setting changes push nothing; onEnable builds the profile from the
        // stored values at that point.
        if (!isEnabled()) {
            return;
        }
        RainChallengeCoordinator.setCreeperActive(buildProfile());
    }

    public CreeperRainProfile buildProfile() {
        // The level is mapped by the same TridentRainIntensity tables to a count per spawn and a
        // spawn interval in ticks. Those two values become the first two profile fields.
        int level = TridentRainIntensity.clampLevel(getIntensity());
        int perTick = TridentRainIntensity.tridentsPerTick(level);
        int every = TridentRainIntensity.spawnFrequencyTicks(level);
        int height = ChallengeSettings.getIntOption(getId(), SETTING_FALL_HEIGHT, DEFAULT_FALL_HEIGHT);
        // A stored value can lie outside the range, so it is clamped on read; for example 400
        // becomes 320 and 0 becomes 1.
        height = Math.max(MIN_FALL_HEIGHT, Math.min(MAX_FALL_HEIGHT, height));
        double radius = ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
        // The float setting is widened to double before clamping; for example 200.0 becomes 128.0
        // and 0.5 becomes 1.0.
        radius = Math.max((double) MIN_SPAWN_RADIUS, Math.min((double) MAX_SPAWN_RADIUS, radius));
        return new CreeperRainProfile(perTick, every, height, radius);
    }

    public int getIntensity() {
        // Returns the raw stored value without clamping, unlike buildProfile.
        return ChallengeSettings.getIntOption(getId(), SETTING_INTENSITY, DEFAULT_INTENSITY);
    }

    public void setIntensity(int level) {
        // The range comes from TridentRainIntensity.clampLevel, not from MIN_INTENSITY or
        // MAX_INTENSITY in this class.
        ChallengeSettings.setIntOption(getId(), SETTING_INTENSITY, TridentRainIntensity.clampLevel(level));
    }

    public int getFallHeight() {
        return ChallengeSettings.getIntOption(getId(), SETTING_FALL_HEIGHT, DEFAULT_FALL_HEIGHT);
    }

    public void setFallHeight(int height) {
        ChallengeSettings.setIntOption(getId(), SETTING_FALL_HEIGHT,
            Math.max(MIN_FALL_HEIGHT, Math.min(MAX_FALL_HEIGHT, height)));
    }

    public float getSpawnRadius() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
    }

    public void setSpawnRadius(float radius) {
        ChallengeSettings.setFloatOption(getId(), SETTING_SPAWN_RADIUS,
            Math.max(MIN_SPAWN_RADIUS, Math.min(MAX_SPAWN_RADIUS, radius)));
    }

    @Override
    public void resetOptionsToDefaults() {
        // Each default is stored through its setter, so it is clamped. Because the coordinator is
        // not refreshed here, an active rain keeps its old profile until
        // refreshCoordinatorIfActive runs.
        setIntensity(DEFAULT_INTENSITY);
        setFallHeight(DEFAULT_FALL_HEIGHT);
        setSpawnRadius(DEFAULT_SPAWN_RADIUS);
    }
}
