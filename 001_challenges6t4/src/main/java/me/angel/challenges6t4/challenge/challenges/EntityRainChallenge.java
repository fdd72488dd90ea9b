/*
 * Stores the rain options (intensity, fall height, spawn radius and entity type id) in
 * ChallengeSettings and turns them into an EntityRainProfile for RainChallengeCoordinator. The
 * setters clamp or sanitize before they store, and buildProfile clamps and sanitizes again when it
 * reads, so values placed in ChallengeSettings by any path still reach the profile in range.
 * Enabling pushes a fresh profile through refreshCoordinatorIfActive, which does nothing while the
 * challenge is disabled, and disabling calls clearEntity. TridentRainIntensity turns the intensity
 * level into a per-tick count and a spawn frequency.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.RefreshableChallenge;
import me.angel.challenges6t4.rain.EntityRainProfile;
import me.angel.challenges6t4.rain.EntityRainSpawner;
import me.angel.challenges6t4.rain.RainChallengeCoordinator;
import me.angel.challenges6t4.rain.TridentRainIntensity;

import net.minecraft.class_2561;

/**
 * Entity Rain: configurable entities fall onto players; intensity, fall height, spawn radius and
 * entity type are stored in {@link ChallengeSettings}.
 */
public class EntityRainChallenge extends Challenge implements RefreshableChallenge {
    public static final String SETTING_INTENSITY = "intensity";
    public static final String SETTING_FALL_HEIGHT = "fall_height";
    public static final String SETTING_SPAWN_RADIUS = "spawn_radius";
    public static final String SETTING_ENTITY_TYPE = "entity_type";

    /**
     * The fall height and radius bounds are applied here by both the setters and buildProfile.
     * MIN_INTENSITY and MAX_INTENSITY are not used in this class; intensity goes through
     * TridentRainIntensity.clampLevel instead.
     */
    public static final int DEFAULT_INTENSITY = 1;
    public static final int MIN_INTENSITY = 1;
    public static final int MAX_INTENSITY = 10;
    public static final int DEFAULT_FALL_HEIGHT = 50;
    public static final int MIN_FALL_HEIGHT = 1;
    public static final int MAX_FALL_HEIGHT = 320;
    public static final float DEFAULT_SPAWN_RADIUS = 25.0f;
    public static final float MIN_SPAWN_RADIUS = 1.0f;
    public static final float MAX_SPAWN_RADIUS = 128.0f;
    public static final String DEFAULT_ENTITY_TYPE = "minecraft:zombie";
    /** Maximum length of the raw registry id string stored in {@link ChallengeSettings}. */
    public static final int MAX_ENTITY_TYPE_STRING_LENGTH = 128;

    public EntityRainChallenge() {
        super(
                "entity_rain",
                class_2561.method_43471("challenges6t4.challenge.entity_rain.name"),
                class_2561.method_43471("challenges6t4.challenge.entity_rain.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.RAIN
        );
        // Only missing keys are written, so a stored choice survives construction.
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
        if (!ChallengeSettings.hasOption(getId(), SETTING_ENTITY_TYPE)) {
            ChallengeSettings.setStringOption(getId(), SETTING_ENTITY_TYPE, DEFAULT_ENTITY_TYPE);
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
        RainChallengeCoordinator.clearEntity();
    }

    @Override
    public void refreshCoordinatorIfActive() {
        if (!isEnabled()) return;
        RainChallengeCoordinator.setEntityActive(buildProfile());
    }

    public EntityRainProfile buildProfile() {
        // The level is clamped first, and then both the per-tick count and the frequency are
        // derived from that same clamped level.
        int level = TridentRainIntensity.clampLevel(getIntensity());
        int perTick = TridentRainIntensity.tridentsPerTick(level);
        int every = TridentRainIntensity.spawnFrequencyTicks(level);
        int height = ChallengeSettings.getIntOption(getId(), SETTING_FALL_HEIGHT, DEFAULT_FALL_HEIGHT);
        // A stored height of 500 becomes 320, and 0 or a negative value becomes 1.
        height = Math.max(MIN_FALL_HEIGHT, Math.min(MAX_FALL_HEIGHT, height));
        double radius = ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
        // The float read here widens to a double. A stored 0.5 becomes 1.0 and 200 becomes 128.
        radius = Math.max(MIN_SPAWN_RADIUS, Math.min(MAX_SPAWN_RADIUS, radius));
        String typeId = sanitizeEntityTypeId(
                ChallengeSettings.getStringOption(getId(), SETTING_ENTITY_TYPE, DEFAULT_ENTITY_TYPE));
        return new EntityRainProfile(perTick, every, height, radius, typeId);
    }

    /** Trims and truncates the id, falling back to the default when it is empty or cannot be normalized. */
    public static String sanitizeEntityTypeId(String raw) {
        if (raw == null) return DEFAULT_ENTITY_TYPE;
        String s = raw.trim();
        if (s.isEmpty()) return DEFAULT_ENTITY_TYPE;
        // The id is cut before the normalization check, so an id of 200 characters is judged on
        // its first 128 characters only.
        if (s.length() > MAX_ENTITY_TYPE_STRING_LENGTH) {
            s = s.substring(0, MAX_ENTITY_TYPE_STRING_LENGTH);
        }
        // The method returns the trimmed text itself, not the result of normalizeEntityId; that
        // result only decides whether the default replaces the text.
        return EntityRainSpawner.normalizeEntityId(s) != null ? s : DEFAULT_ENTITY_TYPE;
    }

    /**
     * Returns the stored level without clamping it, unlike buildProfile and setIntensity.
     */
    public int getIntensity() {
        return ChallengeSettings.getIntOption(getId(), SETTING_INTENSITY, DEFAULT_INTENSITY);
    }

    public void setIntensity(int level) {
        ChallengeSettings.setIntOption(getId(), SETTING_INTENSITY, TridentRainIntensity.clampLevel(level));
    }

    /**
     * Returns the stored height without clamping it, so a value written by another path can fall
     * outside 1 to 320 here but not in the profile.
     */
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
        ChallengeSettings.setFloatOption(getId(), SETTING_SPAWN_RADIUS, Math.max(MIN_SPAWN_RADIUS, Math.min(MAX_SPAWN_RADIUS, radius)));
    }

    /**
     * Unlike the numeric getters, this one sanitizes on read, so it never returns an empty or
     * overlong id.
     */
    public String getEntityTypeId() {
        return sanitizeEntityTypeId(
                ChallengeSettings.getStringOption(getId(), SETTING_ENTITY_TYPE, DEFAULT_ENTITY_TYPE));
    }

    public void setEntityTypeId(String id) {
        ChallengeSettings.setStringOption(getId(), SETTING_ENTITY_TYPE, sanitizeEntityTypeId(id));
    }

    @Override
    public void resetOptionsToDefaults() {
        setIntensity(DEFAULT_INTENSITY);
        setFallHeight(DEFAULT_FALL_HEIGHT);
        setSpawnRadius(DEFAULT_SPAWN_RADIUS);
        setEntityTypeId(DEFAULT_ENTITY_TYPE);
    }
}
