/*
 * Runs a configurable block-rain challenge whose four settings (intensity, fall height, spawn
 * radius and block id) are stored in ChallengeSettings under this challenge's id, not in fields.
 * Setters clamp or sanitize a value before storing it. buildProfile reads all four back, clamps
 * them again, and packs them with the per-tick count and tick interval derived from the intensity
 * into a BlockRainProfile. Enabling hands that profile to RainChallengeCoordinator, and disabling
 * calls clearBlock. refreshCoordinatorIfActive lets changed settings reach a rain that is already
 * running.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.RefreshableChallenge;
import me.angel.challenges6t4.rain.BlockRainPalette;
import me.angel.challenges6t4.rain.BlockRainProfile;
import me.angel.challenges6t4.rain.RainChallengeCoordinator;
import me.angel.challenges6t4.rain.TridentRainIntensity;

import net.minecraft.class_2561;

public class BlockRainChallenge extends Challenge implements RefreshableChallenge {
    public static final String SETTING_INTENSITY = "intensity";
    public static final String SETTING_FALL_HEIGHT = "fall_height";
    public static final String SETTING_SPAWN_RADIUS = "spawn_radius";
    public static final String SETTING_BLOCK_ID = "block_id";

    public static final int DEFAULT_INTENSITY = 1;
    public static final int MIN_INTENSITY = 1;
    public static final int MAX_INTENSITY = 10;
    public static final int DEFAULT_FALL_HEIGHT = 50;
    public static final int MIN_FALL_HEIGHT = 1;
    public static final int MAX_FALL_HEIGHT = 320;
    public static final float DEFAULT_SPAWN_RADIUS = 25f;
    public static final float MIN_SPAWN_RADIUS = 1f;
    public static final float MAX_SPAWN_RADIUS = 128f;
    public static final String DEFAULT_BLOCK_ID = "random";
    public static final int MAX_BLOCK_ID_STRING_LENGTH = 128;

    public BlockRainChallenge() {
        super(
                "block_rain",
                class_2561.method_43471("challenges6t4.challenge.block_rain.name"),
                class_2561.method_43471("challenges6t4.challenge.block_rain.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.RAIN,
                2);
        ensureDefaults();
    }

    /**
     * Seeds only the keys that are absent, so values already held in ChallengeSettings survive the
     * creation of a new instance, and later getters always find a stored value.
     */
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
        if (!ChallengeSettings.hasOption(getId(), SETTING_BLOCK_ID)) {
            ChallengeSettings.setStringOption(getId(), SETTING_BLOCK_ID, DEFAULT_BLOCK_ID);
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
        RainChallengeCoordinator.clearBlock();
    }

    @Override
    public void refreshCoordinatorIfActive() {
        if (!isEnabled()) {
            return;
        }
        RainChallengeCoordinator.setBlockActive(buildProfile());
    }

    public BlockRainProfile buildProfile() {
        // Intensity is clamped again here because getIntensity returns the stored value unchanged.
        // The clamped level then drives both the per-tick count and the spawn interval in ticks.
        int level = TridentRainIntensity.clampLevel(getIntensity());
        int perTick = TridentRainIntensity.tridentsPerTick(level);
        int every = TridentRainIntensity.spawnFrequencyTicks(level);
        int height = ChallengeSettings.getIntOption(getId(), SETTING_FALL_HEIGHT, DEFAULT_FALL_HEIGHT);
        // Clamps to 1..320, so a stored 500 becomes 320 and a stored 0 becomes 1.
        height = Math.max(MIN_FALL_HEIGHT, Math.min(MAX_FALL_HEIGHT, height));
        double radius = ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
        // Applies the same kind of clamp to the radius, within 1..128: a stored 0.5 becomes 1.0
        // and 200 becomes 128.0.
        radius = Math.max(MIN_SPAWN_RADIUS, Math.min(MAX_SPAWN_RADIUS, radius));
        String blockId = sanitizeBlockId(
                ChallengeSettings.getStringOption(getId(), SETTING_BLOCK_ID, DEFAULT_BLOCK_ID));
        return new BlockRainProfile(perTick, every, height, radius, blockId);
    }

    /**
     * Null or blank input falls back to "random". Otherwise the trimmed id is cut to 128
     * characters and kept only if BlockRainPalette.isValidBlockId accepts it; if not, it falls
     * back to "random" again. For example, "  abc  " is checked as "abc".
     */
    public static String sanitizeBlockId(String raw) {
        if (raw == null) {
            return DEFAULT_BLOCK_ID;
        }
        String s = raw.trim();
        if (s.isEmpty()) {
            return DEFAULT_BLOCK_ID;
        }
        if (s.length() > MAX_BLOCK_ID_STRING_LENGTH) {
            s = s.substring(0, MAX_BLOCK_ID_STRING_LENGTH);
        }
        return BlockRainPalette.isValidBlockId(s) ? s : DEFAULT_BLOCK_ID;
    }

    /**
     * Returns the stored level without clamping. Only setIntensity and buildProfile apply
     * TridentRainIntensity.clampLevel.
     */
    public int getIntensity() {
        return ChallengeSettings.getIntOption(getId(), SETTING_INTENSITY, DEFAULT_INTENSITY);
    }

    public void setIntensity(int level) {
        ChallengeSettings.setIntOption(getId(), SETTING_INTENSITY, TridentRainIntensity.clampLevel(level));
    }

    public int getFallHeight() {
        return ChallengeSettings.getIntOption(getId(), SETTING_FALL_HEIGHT, DEFAULT_FALL_HEIGHT);
    }

    public void setFallHeight(int height) {
        ChallengeSettings.setIntOption(
                getId(), SETTING_FALL_HEIGHT, Math.max(MIN_FALL_HEIGHT, Math.min(MAX_FALL_HEIGHT, height)));
    }

    public float getSpawnRadius() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
    }

    public void setSpawnRadius(float radius) {
        ChallengeSettings.setFloatOption(getId(), SETTING_SPAWN_RADIUS,
                Math.max(MIN_SPAWN_RADIUS, Math.min(MAX_SPAWN_RADIUS, radius)));
    }

    /**
     * Sanitizes on read as well as on write, so a stored string that fails the palette check still
     * comes back as "random".
     */
    public String getBlockId() {
        return sanitizeBlockId(ChallengeSettings.getStringOption(getId(), SETTING_BLOCK_ID, DEFAULT_BLOCK_ID));
    }

    public void setBlockId(String id) {
        ChallengeSettings.setStringOption(getId(), SETTING_BLOCK_ID, sanitizeBlockId(id));
    }

    @Override
    public void resetOptionsToDefaults() {
        setIntensity(DEFAULT_INTENSITY);
        setFallHeight(DEFAULT_FALL_HEIGHT);
        setSpawnRadius(DEFAULT_SPAWN_RADIUS);
        setBlockId(DEFAULT_BLOCK_ID);
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://youtu.be/EXAMPLEVIDEO";
    }
}
