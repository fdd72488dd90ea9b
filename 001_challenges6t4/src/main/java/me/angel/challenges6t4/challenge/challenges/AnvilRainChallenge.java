/*
 * Stores the anvil rain options under this challenge's id in ChallengeSettings and turns them into
 * an AnvilRainProfile for RainChallengeCoordinator. The constructor seeds any missing option, and
 * each numeric setter clamps before storing. buildProfile reads everything back, clamps again, and
 * derives spawn count and tick interval from the intensity level through TridentRainIntensity.
 * onEnable and refreshCoordinatorIfActive push a fresh profile only while isEnabled() is true, and
 * onDisable clears the anvil entry from the coordinator.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.RefreshableChallenge;
import me.angel.challenges6t4.rain.AnvilRainProfile;
import me.angel.challenges6t4.rain.RainChallengeCoordinator;
import me.angel.challenges6t4.rain.TridentRainIntensity;

import net.minecraft.class_2561;

public class AnvilRainChallenge extends Challenge implements RefreshableChallenge {

    /**
     * Option keys passed together with getId() to every ChallengeSettings read and write below, so
     * each getter, setter and default must use the same key.
     */
    public static final String SETTING_INTENSITY = "intensity";
    public static final String SETTING_FALL_HEIGHT = "fall_height";
    public static final String SETTING_SPAWN_RADIUS = "spawn_radius";
    public static final String SETTING_EXPLOSIVE_ANVILS = "explosive_anvils";
    public static final String SETTING_EXPLOSION_CHANCE = "explosion_chance";
    public static final String SETTING_ANVIL_DISCARDING = "anvil_discarding";
    public static final String SETTING_LANDING_BLOCK_BREAKING = "landing_block_breaking";

    public static final int DEFAULT_INTENSITY = 1;
    public static final int MIN_INTENSITY = 1;
    public static final int MAX_INTENSITY = 10;

    /**
     * Fall height range used by setFallHeight and buildProfile alike, so a request of 0 becomes 1
     * and 400 becomes 320.
     */
    public static final int DEFAULT_FALL_HEIGHT = 50;
    public static final int MIN_FALL_HEIGHT = 1;
    public static final int MAX_FALL_HEIGHT = 320;

    /**
     * Spawn radius range; setSpawnRadius(200.0f) stores 128.0, and buildProfile repeats the same
     * bounds as the literals 1.0 and 128.0 after widening to double.
     */
    public static final float DEFAULT_SPAWN_RADIUS = 25.0f;
    public static final float MIN_SPAWN_RADIUS = 1.0f;
    public static final float MAX_SPAWN_RADIUS = 128.0f;

    // Explosive Anvils settings
    public static final float DEFAULT_EXPLOSION_CHANCE = 0.05f;
    /**
     * Explosion chance is kept between 0 and 1, so setExplosionChance(1.5f) stores 1.0 and
     * setExplosionChance(-0.2f) stores 0.0.
     */
    public static final float MIN_EXPLOSION_CHANCE = 0.0f;
    public static final float MAX_EXPLOSION_CHANCE = 1.0f;

    public AnvilRainChallenge() {
        super(
                "anvil_rain",
                class_2561.method_43471("challenges6t4.challenge.anvil_rain.name"),
                class_2561.method_43471("challenges6t4.challenge.anvil_rain.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.RAIN,
                4
        );
        // Runs on every construction but writes only keys that hasOption reports missing, so
        // values already stored are kept and only absent ones get defaults.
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
        // Explosive anvils and landing block breaking start off and anvil discarding starts on,
        // the same values the boolean getters fall back to.
        if (!ChallengeSettings.hasOption(getId(), SETTING_EXPLOSIVE_ANVILS)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_EXPLOSIVE_ANVILS, false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_EXPLOSION_CHANCE)) {
            ChallengeSettings.setFloatOption(getId(), SETTING_EXPLOSION_CHANCE, DEFAULT_EXPLOSION_CHANCE);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_ANVIL_DISCARDING)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_ANVIL_DISCARDING, true);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_LANDING_BLOCK_BREAKING)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_LANDING_BLOCK_BREAKING, false);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        // Delegates to refreshCoordinatorIfActive, so a profile reaches the coordinator only if
        // isEnabled() already reports true when this runs.
        refreshCoordinatorIfActive();
    }

    @Override
    public void onDisable() {
        // Stored options are left untouched, so enabling again rebuilds the profile from the same
        // settings.
        RainChallengeCoordinator.clearAnvil();
    }

    @Override
    public void refreshCoordinatorIfActive() {
        // Returning early while disabled keeps a refresh from registering an anvil rain that is
        // not running.
        if (!isEnabled()) {
            return;
        }
        RainChallengeCoordinator.setAnvilActive(buildProfile());
    }

    public AnvilRainProfile buildProfile() {
        // getIntensity returns the raw stored value, so the level is clamped again here; both the
        // spawn count and the interval in ticks come from that one level via TridentRainIntensity,
        // putting anvil and trident rain on the same intensity scale.
        int intensity = TridentRainIntensity.clampLevel(getIntensity());
        int spawnCount = TridentRainIntensity.tridentsPerTick(intensity);
        int tickInterval = TridentRainIntensity.spawnFrequencyTicks(intensity);
        int fallHeight = getFallHeight();
        // Clamped here as well as in the setter, so a value written to ChallengeSettings by
        // another path still yields a profile height from 1 to 320.
        fallHeight = Math.max(MIN_FALL_HEIGHT, Math.min(MAX_FALL_HEIGHT, fallHeight));
        double spawnRadius = getSpawnRadius();
        spawnRadius = Math.max(1.0, Math.min(128.0, spawnRadius));
        boolean explosive = isExplosiveAnvilsEnabled();
        float explosionChance = getExplosionChance();
        explosionChance = Math.max(MIN_EXPLOSION_CHANCE, Math.min(MAX_EXPLOSION_CHANCE, explosionChance));
        // Reads the option directly with the same key and fallback true that
        // isAnvilDiscardingEnabled uses.
        boolean discarding = ChallengeSettings.getBooleanOption(getId(), SETTING_ANVIL_DISCARDING, true);
        return new AnvilRainProfile(spawnCount, tickInterval, fallHeight, spawnRadius, explosive, explosionChance, discarding);
    }

    public int getIntensity() {
        return ChallengeSettings.getIntOption(getId(), SETTING_INTENSITY, DEFAULT_INTENSITY);
    }

    public void setIntensity(int intensity) {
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

    public boolean isExplosiveAnvilsEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_EXPLOSIVE_ANVILS, false);
    }

    public void setExplosiveAnvilsEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_EXPLOSIVE_ANVILS, enabled);
    }

    public float getExplosionChance() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_EXPLOSION_CHANCE, DEFAULT_EXPLOSION_CHANCE);
    }

    public void setExplosionChance(float chance) {
        ChallengeSettings.setFloatOption(getId(), SETTING_EXPLOSION_CHANCE,
                Math.max(MIN_EXPLOSION_CHANCE, Math.min(MAX_EXPLOSION_CHANCE, chance)));
    }

    public boolean isAnvilDiscardingEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_ANVIL_DISCARDING, true);
    }

    public void setAnvilDiscardingEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_ANVIL_DISCARDING, enabled);
    }

    public boolean isLandingBlockBreakingEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_LANDING_BLOCK_BREAKING, false);
    }

    public void setLandingBlockBreakingEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_LANDING_BLOCK_BREAKING, enabled);
    }

    @Override
    public void resetOptionsToDefaults() {
        // Goes through the clamping setters; each default already sits inside its range, so it is
        // stored unchanged. No profile is pushed to the coordinator here, so an active rain keeps
        // its current profile until the next refresh.
        setIntensity(DEFAULT_INTENSITY);
        setFallHeight(DEFAULT_FALL_HEIGHT);
        setSpawnRadius(DEFAULT_SPAWN_RADIUS);
        setExplosiveAnvilsEnabled(false);
        setExplosionChance(DEFAULT_EXPLOSION_CHANCE);
        setAnvilDiscardingEnabled(true);
        setLandingBlockBreakingEnabled(false);
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://youtu.be/bw_7Bi-DGD0";
    }
}
