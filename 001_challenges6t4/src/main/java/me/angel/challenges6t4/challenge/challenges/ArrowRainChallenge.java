/*
 * Stores the arrow rain options under this challenge's id in ChallengeSettings and turns them into
 * an ArrowRainProfile that is handed to RainChallengeCoordinator. Beyond the shared intensity,
 * height and radius options it covers arrow speed, tipped and spectral flags, angle spread, and
 * block breaking with a break chance. The constructor seeds missing options, the numeric setters
 * clamp before storing, and buildProfile reads all values back and clamps them again so the
 * profile stays in range whatever was stored. The profile is pushed only while isEnabled() is
 * true, and onDisable clears the arrow entry from the coordinator.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.RefreshableChallenge;
import me.angel.challenges6t4.rain.ArrowRainProfile;
import me.angel.challenges6t4.rain.RainChallengeCoordinator;
import me.angel.challenges6t4.rain.TridentRainIntensity;

import net.minecraft.class_2561;

public class ArrowRainChallenge extends Challenge implements RefreshableChallenge {

    /**
     * Option keys used with getId() for every ChallengeSettings call in this class; a getter, its
     * setter and ensureDefaults must agree on each key.
     */
    public static final String SETTING_INTENSITY = "intensity";
    public static final String SETTING_FALL_HEIGHT = "fall_height";
    public static final String SETTING_SPAWN_RADIUS = "spawn_radius";
    public static final String SETTING_ARROW_SPEED = "arrow_speed";
    public static final String SETTING_TIPPED_ARROWS = "tipped_arrows";
    public static final String SETTING_SPECTRAL_ARROWS = "spectral_arrows";
    public static final String SETTING_ANGLE_SPREAD = "angle_spread";
    public static final String SETTING_BLOCK_BREAKING = "block_breaking";
    public static final String SETTING_BREAK_CHANCE = "break_chance";

    public static final int DEFAULT_INTENSITY = 1;
    public static final int MIN_INTENSITY = 1;
    public static final int MAX_INTENSITY = 10;

    /**
     * Fall height range: setFallHeight(0) stores 1 and setFallHeight(400) stores 320.
     */
    public static final int DEFAULT_FALL_HEIGHT = 50;
    public static final int MIN_FALL_HEIGHT = 1;
    public static final int MAX_FALL_HEIGHT = 320;

    public static final float DEFAULT_SPAWN_RADIUS = 25.0f;
    public static final float MIN_SPAWN_RADIUS = 1.0f;
    public static final float MAX_SPAWN_RADIUS = 128.0f;

    /**
     * Arrow speed range: a request of 0.05 is stored as 0.1 and one of 5.0 as 3.0.
     */
    public static final float DEFAULT_ARROW_SPEED = 0.75f;
    public static final float MIN_ARROW_SPEED = 0.1f;
    public static final float MAX_ARROW_SPEED = 3.0f;

    /**
     * Angle spread starts at 0 and is capped at 90, so setAngleSpread(120) stores 90.
     */
    public static final float DEFAULT_ANGLE_SPREAD = 0.0f;
    public static final float MIN_ANGLE_SPREAD = 0.0f;
    public static final float MAX_ANGLE_SPREAD = 90.0f;

    // Block-breaking options
    public static final float DEFAULT_BREAK_CHANCE = 0.25f;
    /**
     * The floor is 0.01 rather than 0, so setBreakChance(0) stores 0.01; block breaking is
     * switched off through its own boolean option instead of a zero chance.
     */
    public static final float MIN_BREAK_CHANCE = 0.01f;
    public static final float MAX_BREAK_CHANCE = 1.0f;

    public ArrowRainChallenge() {
        super(
                "arrow_rain",
                class_2561.method_43471("challenges6t4.challenge.arrow_rain.name"),
                class_2561.method_43471("challenges6t4.challenge.arrow_rain.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.RAIN,
                2
        );
        // Runs on every construction but writes only keys that hasOption reports missing, so
        // stored values survive and only absent ones get defaults.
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
        if (!ChallengeSettings.hasOption(getId(), SETTING_ARROW_SPEED)) {
            ChallengeSettings.setFloatOption(getId(), SETTING_ARROW_SPEED, DEFAULT_ARROW_SPEED);
        }
        // Tipped arrows, spectral arrows and block breaking all start off, matching the fallbacks
        // their getters pass.
        if (!ChallengeSettings.hasOption(getId(), SETTING_TIPPED_ARROWS)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_TIPPED_ARROWS, false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_SPECTRAL_ARROWS)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_SPECTRAL_ARROWS, false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_ANGLE_SPREAD)) {
            ChallengeSettings.setFloatOption(getId(), SETTING_ANGLE_SPREAD, DEFAULT_ANGLE_SPREAD);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_BLOCK_BREAKING)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_BLOCK_BREAKING, false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_BREAK_CHANCE)) {
            ChallengeSettings.setFloatOption(getId(), SETTING_BREAK_CHANCE, DEFAULT_BREAK_CHANCE);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        // Delegates to refreshCoordinatorIfActive, so nothing is registered unless isEnabled()
        // already reports true.
        refreshCoordinatorIfActive();
    }

    @Override
    public void onDisable() {
        // Options stay stored, so enabling again rebuilds the same profile.
        RainChallengeCoordinator.clearArrow();
    }

    @Override
    public void refreshCoordinatorIfActive() {
        // Returning early while disabled keeps a refresh from registering an arrow rain that is
        // not running.
        if (!isEnabled()) {
            return;
        }
        RainChallengeCoordinator.setArrowActive(buildProfile());
    }

    public ArrowRainProfile buildProfile() {
        // The raw stored level is clamped again, then both spawn count and spawn interval in ticks
        // are derived from it through TridentRainIntensity, the same scale the trident rain uses.
        int intensity = TridentRainIntensity.clampLevel(getIntensity());
        int spawnCount = TridentRainIntensity.tridentsPerTick(intensity);
        int tickInterval = TridentRainIntensity.spawnFrequencyTicks(intensity);
        int fallHeight = getFallHeight();
        fallHeight = Math.max(MIN_FALL_HEIGHT, Math.min(MAX_FALL_HEIGHT, fallHeight));
        double spawnRadius = getSpawnRadius();
        // Bounds are written as double literals here, matching MIN_SPAWN_RADIUS and
        // MAX_SPAWN_RADIUS after widening.
        spawnRadius = Math.max(1.0, Math.min(128.0, spawnRadius));
        float arrowSpeed = getArrowSpeed();
        // Each numeric option is re-clamped even though its setter clamps, so a value written to
        // ChallengeSettings by another path cannot leave its range in the profile.
        arrowSpeed = Math.max(MIN_ARROW_SPEED, Math.min(MAX_ARROW_SPEED, arrowSpeed));
        boolean tipped = isTippedArrowsEnabled();
        boolean spectral = isSpectralArrowsEnabled();
        float angleSpread = getAngleSpread();
        angleSpread = Math.max(MIN_ANGLE_SPREAD, Math.min(MAX_ANGLE_SPREAD, angleSpread));
        boolean blockBreaking = isBlockBreakingEnabled();
        float breakChance = getBreakChance();
        // A stored break chance of 0.0 becomes 0.01 here, the same floor the setter enforces.
        breakChance = Math.max(MIN_BREAK_CHANCE, Math.min(MAX_BREAK_CHANCE, breakChance));
        // Arguments are positional: tipped and spectral are both booleans and speed, spread and
        // chance are floats, so swapping neighbours still compiles. The order must follow the
        // ArrowRainProfile constructor exactly.
        return new ArrowRainProfile(spawnCount, tickInterval, fallHeight, spawnRadius,
                arrowSpeed, tipped, spectral, angleSpread, blockBreaking, breakChance);
    }

    public int getIntensity() {
        return ChallengeSettings.getIntOption(getId(), SETTING_INTENSITY, DEFAULT_INTENSITY);
    }

    public void setIntensity(int intensity) {
        // The level is clamped by TridentRainIntensity.clampLevel before storing, the same helper
        // buildProfile uses, so stored and applied levels agree.
        ChallengeSettings.setIntOption(getId(), SETTING_INTENSITY, TridentRainIntensity.clampLevel(intensity));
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

    /**
     * Returns the stored value without clamping; buildProfile applies the 0.1 to 3.0 bounds before
     * use.
     */
    public float getArrowSpeed() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_ARROW_SPEED, DEFAULT_ARROW_SPEED);
    }

    public void setArrowSpeed(float speed) {
        ChallengeSettings.setFloatOption(getId(), SETTING_ARROW_SPEED,
                Math.max(MIN_ARROW_SPEED, Math.min(MAX_ARROW_SPEED, speed)));
    }

    public boolean isTippedArrowsEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_TIPPED_ARROWS, false);
    }

    public void setTippedArrowsEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_TIPPED_ARROWS, enabled);
    }

    public boolean isSpectralArrowsEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_SPECTRAL_ARROWS, false);
    }

    public void setSpectralArrowsEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_SPECTRAL_ARROWS, enabled);
    }

    public float getAngleSpread() {
        // Returned unclamped; buildProfile limits it to 0 through 90 degrees.
        return ChallengeSettings.getFloatOption(getId(), SETTING_ANGLE_SPREAD, DEFAULT_ANGLE_SPREAD);
    }

    public void setAngleSpread(float angle) {
        ChallengeSettings.setFloatOption(getId(), SETTING_ANGLE_SPREAD,
                Math.max(MIN_ANGLE_SPREAD, Math.min(MAX_ANGLE_SPREAD, angle)));
    }

    public boolean isBlockBreakingEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_BLOCK_BREAKING, false);
    }

    public void setBlockBreakingEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_BLOCK_BREAKING, enabled);
    }

    public float getBreakChance() {
        // Returned unclamped; buildProfile raises anything below 0.01 to 0.01.
        return ChallengeSettings.getFloatOption(getId(), SETTING_BREAK_CHANCE, DEFAULT_BREAK_CHANCE);
    }

    public void setBreakChance(float chance) {
        ChallengeSettings.setFloatOption(getId(), SETTING_BREAK_CHANCE,
                Math.max(MIN_BREAK_CHANCE, Math.min(MAX_BREAK_CHANCE, chance)));
    }

    @Override
    public void resetOptionsToDefaults() {
        // Each reset goes through a clamping setter, and every default lies inside its range, so
        // each value is stored unchanged. The coordinator is not refreshed here, so a running rain
        // keeps its current profile until the next refresh.
        setIntensity(DEFAULT_INTENSITY);
        setFallHeight(DEFAULT_FALL_HEIGHT);
        setSpawnRadius(DEFAULT_SPAWN_RADIUS);
        setArrowSpeed(DEFAULT_ARROW_SPEED);
        setTippedArrowsEnabled(false);
        setSpectralArrowsEnabled(false);
        setAngleSpread(DEFAULT_ANGLE_SPREAD);
        setBlockBreakingEnabled(false);
        setBreakChance(DEFAULT_BREAK_CHANCE);
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://youtu.be/EkBrKqsDtQA";
    }
}
