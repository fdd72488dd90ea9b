/*
 * Configures a trident rain challenge whose options live in ChallengeSettings under this
 * challenge's id, and packs them into a TridentRainProfile for RainChallengeCoordinator. The
 * constructor seeds missing options. buildProfile clamps each stored value and turns the intensity
 * level into a per-tick trident count and a spawn frequency. onEnable and
 * refreshCoordinatorIfActive push the profile, and onDisable clears the trident rain. The setters
 * clamp and store only, so refreshCoordinatorIfActive must follow a change before an active rain
 * reflects it.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.RefreshableChallenge;
import me.angel.challenges6t4.rain.RainChallengeCoordinator;
import me.angel.challenges6t4.rain.TridentRainIntensity;
import me.angel.challenges6t4.rain.TridentRainProfile;

import net.minecraft.class_2561;

public class TridentRainChallenge extends Challenge implements RefreshableChallenge {

    /**
     * Option keys, each read and written together with getId().
     */
    public static final String SETTING_INTENSITY = "intensity";
    public static final String SETTING_BLOCK_BREAKING = "block_breaking";
    public static final String SETTING_FALL_HEIGHT = "fall_height";
    public static final String SETTING_SPAWN_RADIUS = "spawn_radius";
    public static final String SETTING_RAIN_SPEED = "rain_speed";
    public static final String SETTING_ANGLE_SPREAD = "angle_spread";

    public static final int DEFAULT_INTENSITY = 1;
    public static final int MIN_INTENSITY = 1;
    public static final int MAX_INTENSITY = 10;

    public static final int DEFAULT_FALL_HEIGHT = 50;
    public static final int MIN_FALL_HEIGHT = 1;
    public static final int MAX_FALL_HEIGHT = 320;

    public static final float DEFAULT_SPAWN_RADIUS = 25.0F;
    public static final float MIN_SPAWN_RADIUS = 1.0F;
    public static final float MAX_SPAWN_RADIUS = 128.0F;

    /**
     * Rain speed and angle spread are clamped into these ranges on write and again in
     * buildProfile; a speed of 5.0 becomes 3.0 and a spread of -10 becomes 0.
     */
    public static final float DEFAULT_RAIN_SPEED = 0.75F;
    public static final float MIN_RAIN_SPEED = 0.1F;
    public static final float MAX_RAIN_SPEED = 3.0F;

    public static final float DEFAULT_ANGLE_SPREAD = 0.0F;
    public static final float MIN_ANGLE_SPREAD = 0.0F;
    public static final float MAX_ANGLE_SPREAD = 90.0F;

    public TridentRainChallenge() {
        super("trident_rain",
                class_2561.method_43471("challenges6t4.challenge.trident_rain.name"),
                class_2561.method_43471("challenges6t4.challenge.trident_rain.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.RAIN,
                3);
        // Needs getId(), so it runs after super(...).
        ensureDefaults();
    }

    /**
     * Writes an option only when it is missing, leaving stored values intact; defaults match the
     * getter fallbacks.
     */
    private void ensureDefaults() {
        if (!ChallengeSettings.hasOption(getId(), SETTING_INTENSITY)) {
            ChallengeSettings.setIntOption(getId(), SETTING_INTENSITY, DEFAULT_INTENSITY);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_BLOCK_BREAKING)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_BLOCK_BREAKING, false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_FALL_HEIGHT)) {
            ChallengeSettings.setIntOption(getId(), SETTING_FALL_HEIGHT, DEFAULT_FALL_HEIGHT);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_SPAWN_RADIUS)) {
            ChallengeSettings.setFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_RAIN_SPEED)) {
            ChallengeSettings.setFloatOption(getId(), SETTING_RAIN_SPEED, DEFAULT_RAIN_SPEED);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_ANGLE_SPREAD)) {
            ChallengeSettings.setFloatOption(getId(), SETTING_ANGLE_SPREAD, DEFAULT_ANGLE_SPREAD);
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
        // Trident-specific counterpart of setTridentActive.
        RainChallengeCoordinator.clearTrident();
    }

    @Override
    public void refreshCoordinatorIfActive() {
        // Skipped while disabled so that editing settings never starts the rain.
        if (!isEnabled()) {
            return;
        }
        RainChallengeCoordinator.setTridentActive(buildProfile());
    }

    public TridentRainProfile buildProfile() {
        // Clamping first means both derived values below come from a valid level even if the
        // stored intensity is out of range; the level itself is not passed to the profile, only
        // the two values derived from it.
        int level = TridentRainIntensity.clampLevel(getIntensity());
        int tridentsPerTick = TridentRainIntensity.tridentsPerTick(level);
        int spawnFrequency = TridentRainIntensity.spawnFrequencyTicks(level);
        int fallHeight = ChallengeSettings.getIntOption(getId(), SETTING_FALL_HEIGHT, DEFAULT_FALL_HEIGHT);
        fallHeight = Math.max(MIN_FALL_HEIGHT, Math.min(MAX_FALL_HEIGHT, fallHeight));
        double spawnRadius = ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
        // The float setting is widened to double and clamped to 1.0 to 128.0, so 0.5 becomes 1.0.
        spawnRadius = Math.max((double) MIN_SPAWN_RADIUS, Math.min((double) MAX_SPAWN_RADIUS, spawnRadius));
        float rainSpeed = ChallengeSettings.getFloatOption(getId(), SETTING_RAIN_SPEED, DEFAULT_RAIN_SPEED);
        // Example: stored 0.05 gives min(3.0, 0.05) = 0.05, then max(0.1, 0.05) = 0.1.
        rainSpeed = Math.max(MIN_RAIN_SPEED, Math.min(MAX_RAIN_SPEED, rainSpeed));
        boolean blockBreaking = ChallengeSettings.getBooleanOption(getId(), SETTING_BLOCK_BREAKING, false);
        float angleSpread = ChallengeSettings.getFloatOption(getId(), SETTING_ANGLE_SPREAD, DEFAULT_ANGLE_SPREAD);
        // Spread stays within 0 to 90; the default 0 is used when the option is missing.
        angleSpread = Math.max(MIN_ANGLE_SPREAD, Math.min(MAX_ANGLE_SPREAD, angleSpread));
        // Argument order must match the TridentRainProfile constructor.
        return new TridentRainProfile(tridentsPerTick, spawnFrequency, fallHeight, spawnRadius, rainSpeed, blockBreaking, angleSpread);
    }

    /**
     * Raw stored value; clamping happens only in setIntensity and buildProfile.
     */
    public int getIntensity() {
        return ChallengeSettings.getIntOption(getId(), SETTING_INTENSITY, DEFAULT_INTENSITY);
    }

    public void setIntensity(int level) {
        ChallengeSettings.setIntOption(getId(), SETTING_INTENSITY, TridentRainIntensity.clampLevel(level));
    }

    public boolean isBlockBreakingEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_BLOCK_BREAKING, false);
    }

    public void setBlockBreakingEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_BLOCK_BREAKING, enabled);
    }

    public int getFallHeight() {
        return ChallengeSettings.getIntOption(getId(), SETTING_FALL_HEIGHT, DEFAULT_FALL_HEIGHT);
    }

    public void setFallHeight(int fallHeight) {
        // Clamped before storing, so 0 is stored as 1.
        ChallengeSettings.setIntOption(getId(), SETTING_FALL_HEIGHT, Math.max(MIN_FALL_HEIGHT, Math.min(MAX_FALL_HEIGHT, fallHeight)));
    }

    public float getSpawnRadius() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
    }

    public void setSpawnRadius(float spawnRadius) {
        ChallengeSettings.setFloatOption(getId(), SETTING_SPAWN_RADIUS, Math.max(MIN_SPAWN_RADIUS, Math.min(MAX_SPAWN_RADIUS, spawnRadius)));
    }

    public float getRainSpeed() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_RAIN_SPEED, DEFAULT_RAIN_SPEED);
    }

    public void setRainSpeed(float rainSpeed) {
        ChallengeSettings.setFloatOption(getId(), SETTING_RAIN_SPEED, Math.max(MIN_RAIN_SPEED, Math.min(MAX_RAIN_SPEED, rainSpeed)));
    }

    public float getAngleSpread() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_ANGLE_SPREAD, DEFAULT_ANGLE_SPREAD);
    }

    public void setAngleSpread(float angleSpread) {
        // Clamped before storing, e.g. 120 is stored as 90.
        ChallengeSettings.setFloatOption(getId(), SETTING_ANGLE_SPREAD, Math.max(MIN_ANGLE_SPREAD, Math.min(MAX_ANGLE_SPREAD, angleSpread)));
    }

    @Override
    public void resetOptionsToDefaults() {
        // Uses the setters so every default goes through the same clamping; it does not refresh
        // the coordinator.
        setIntensity(DEFAULT_INTENSITY);
        setBlockBreakingEnabled(false);
        setFallHeight(DEFAULT_FALL_HEIGHT);
        setSpawnRadius(DEFAULT_SPAWN_RADIUS);
        setRainSpeed(DEFAULT_RAIN_SPEED);
        setAngleSpread(DEFAULT_ANGLE_SPREAD);
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://youtu.be/exampleVid2";
    }
}
