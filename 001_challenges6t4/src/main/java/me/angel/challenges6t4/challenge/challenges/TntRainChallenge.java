/*
 * Configures a TNT rain challenge whose options live in ChallengeSettings under this challenge's
 * id, and turns them into a TntRainProfile for RainChallengeCoordinator. The constructor seeds any
 * missing option. buildProfile reads every option, clamps it and derives the spawn interval from
 * the intensity level. onEnable and refreshCoordinatorIfActive hand that profile to the
 * coordinator, and onDisable clears it. The setters only write settings, so a running rain sees
 * new values only after refreshCoordinatorIfActive is called again.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.RefreshableChallenge;
import me.angel.challenges6t4.rain.RainChallengeCoordinator;
import me.angel.challenges6t4.rain.TntRainIntensity;
import me.angel.challenges6t4.rain.TntRainProfile;

import net.minecraft.class_2561;

public class TntRainChallenge extends Challenge implements RefreshableChallenge {

    /**
     * Keys under which each option is stored, always paired with getId(); the six tnt_* flags
     * choose which TNT variants the rain may use and become separate booleans in the profile.
     */
    public static final String SETTING_INTENSITY = "intensity";
    public static final String SETTING_FALL_HEIGHT = "fall_height";
    public static final String SETTING_SPAWN_RADIUS = "spawn_radius";
    public static final String SETTING_TNT_NORMAL = "tnt_normal";
    public static final String SETTING_TNT_DUD = "tnt_dud";
    public static final String SETTING_TNT_PLACED = "tnt_placed";
    public static final String SETTING_TNT_DELAYED = "tnt_delayed";
    public static final String SETTING_TNT_DELAYED_DUD = "tnt_delayed_dud";
    public static final String SETTING_TNT_HEALING = "tnt_healing";

    public static final int DEFAULT_INTENSITY = 1;
    public static final int MIN_INTENSITY = 1;
    public static final int MAX_INTENSITY = 10;

    /**
     * Fall height and spawn radius are clamped into these ranges both when written and when read
     * back in buildProfile; for example a stored fall height of 400 becomes 320 and 0 becomes 1.
     */
    public static final int DEFAULT_FALL_HEIGHT = 50;
    public static final int MIN_FALL_HEIGHT = 1;
    public static final int MAX_FALL_HEIGHT = 320;

    public static final float DEFAULT_SPAWN_RADIUS = 25.0F;
    public static final float MIN_SPAWN_RADIUS = 1.0F;
    public static final float MAX_SPAWN_RADIUS = 128.0F;

    public TntRainChallenge() {
        super("tnt_rain",
                class_2561.method_43471("challenges6t4.challenge.tnt_rain.name"),
                class_2561.method_43471("challenges6t4.challenge.tnt_rain.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.RAIN,
                4);
        // Runs after super(...) because it needs getId().
        ensureDefaults();
    }

    /**
     * Each option is written only when hasOption reports it missing, so values already stored are
     * left alone; the seeded defaults equal the fallbacks used by the getters and buildProfile, so
     * reads agree whether or not seeding happened.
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
        if (!ChallengeSettings.hasOption(getId(), SETTING_TNT_NORMAL)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_TNT_NORMAL, true);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_TNT_DUD)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_TNT_DUD, false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_TNT_PLACED)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_TNT_PLACED, false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_TNT_DELAYED)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_TNT_DELAYED, false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_TNT_DELAYED_DUD)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_TNT_DELAYED_DUD, false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_TNT_HEALING)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_TNT_HEALING, false);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        // Enabling pushes a fresh profile built from the current settings.
        refreshCoordinatorIfActive();
    }

    @Override
    public void onDisable() {
        // Uses the TNT-specific clear, the counterpart of setTntActive below.
        RainChallengeCoordinator.clearTnt();
    }

    @Override
    public void refreshCoordinatorIfActive() {
        // Callers invoke this after changing options so a running rain picks them up; the guard
        // keeps a settings change from starting rain while the challenge is off.
        if (!isEnabled()) {
            return;
        }
        RainChallengeCoordinator.setTntActive(buildProfile());
    }

    public TntRainProfile buildProfile() {
        // The stored level goes through clampLevel before spawnEveryTicks, so an out-of-range
        // stored intensity still yields a usable interval.
        int level = TntRainIntensity.clampLevel(getIntensity());
        int spawnEveryTicks = TntRainIntensity.spawnEveryTicks(level);
        int fallHeight = ChallengeSettings.getIntOption(getId(), SETTING_FALL_HEIGHT, DEFAULT_FALL_HEIGHT);
        // Trace: stored 0 gives min(320, 0) = 0, then max(1, 0) = 1; stored 400 gives 320.
        fallHeight = Math.max(MIN_FALL_HEIGHT, Math.min(MAX_FALL_HEIGHT, fallHeight));
        double spawnRadius = ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
        // Stored as a float but widened to double for the profile; a stored 0.5 becomes 1.0 and
        // 200.0 becomes 128.0.
        spawnRadius = Math.max((double) MIN_SPAWN_RADIUS, Math.min((double) MAX_SPAWN_RADIUS, spawnRadius));
        boolean normalEnabled = ChallengeSettings.getBooleanOption(getId(), SETTING_TNT_NORMAL, true);
        boolean dudEnabled = ChallengeSettings.getBooleanOption(getId(), SETTING_TNT_DUD, false);
        boolean placedEnabled = ChallengeSettings.getBooleanOption(getId(), SETTING_TNT_PLACED, false);
        boolean delayedEnabled = ChallengeSettings.getBooleanOption(getId(), SETTING_TNT_DELAYED, false);
        boolean delayedDudEnabled = ChallengeSettings.getBooleanOption(getId(), SETTING_TNT_DELAYED_DUD, false);
        boolean healingEnabled = ChallengeSettings.getBooleanOption(getId(), SETTING_TNT_HEALING, false);
        // Argument order must match the TntRainProfile constructor: level, spawn interval, height,
        // radius, then the six variant flags in key order.
        return new TntRainProfile(level, spawnEveryTicks, fallHeight, spawnRadius, normalEnabled, dudEnabled, placedEnabled, delayedEnabled, delayedDudEnabled, healingEnabled);
    }

    /**
     * Returns the raw stored value; only setIntensity and buildProfile pass it through clampLevel.
     */
    public int getIntensity() {
        return ChallengeSettings.getIntOption(getId(), SETTING_INTENSITY, DEFAULT_INTENSITY);
    }

    public void setIntensity(int level) {
        ChallengeSettings.setIntOption(getId(), SETTING_INTENSITY, TntRainIntensity.clampLevel(level));
    }

    /**
     * Returns the stored value unclamped, so an out-of-range value written elsewhere shows up here
     * as is.
     */
    public int getFallHeight() {
        return ChallengeSettings.getIntOption(getId(), SETTING_FALL_HEIGHT, DEFAULT_FALL_HEIGHT);
    }

    public void setFallHeight(int fallHeight) {
        // Clamped before storing, e.g. 500 is stored as 320.
        ChallengeSettings.setIntOption(getId(), SETTING_FALL_HEIGHT, Math.max(MIN_FALL_HEIGHT, Math.min(MAX_FALL_HEIGHT, fallHeight)));
    }

    public float getSpawnRadius() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
    }

    public void setSpawnRadius(float spawnRadius) {
        ChallengeSettings.setFloatOption(getId(), SETTING_SPAWN_RADIUS, Math.max(MIN_SPAWN_RADIUS, Math.min(MAX_SPAWN_RADIUS, spawnRadius)));
    }

    public boolean isNormalTntEnabled() {
        // The fallback true mirrors the seeded default: normal TNT is the only variant on by
        // default.
        return ChallengeSettings.getBooleanOption(getId(), SETTING_TNT_NORMAL, true);
    }

    public void setNormalTntEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_TNT_NORMAL, enabled);
    }

    public boolean isDudTntEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_TNT_DUD, false);
    }

    public void setDudTntEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_TNT_DUD, enabled);
    }

    public boolean isPlacedTntEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_TNT_PLACED, false);
    }

    public void setPlacedTntEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_TNT_PLACED, enabled);
    }

    public boolean isDelayedTntEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_TNT_DELAYED, false);
    }

    public void setDelayedTntEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_TNT_DELAYED, enabled);
    }

    public boolean isDelayedDudTntEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_TNT_DELAYED_DUD, false);
    }

    public void setDelayedDudTntEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_TNT_DELAYED_DUD, enabled);
    }

    public boolean isHealingTntEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_TNT_HEALING, false);
    }

    public void setHealingTntEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_TNT_HEALING, enabled);
    }

    @Override
    public void resetOptionsToDefaults() {
        // Goes through the setters so each default passes the same clamping; no coordinator
        // refresh happens here, so an enabled challenge keeps its old profile until
        // refreshCoordinatorIfActive is called.
        setIntensity(DEFAULT_INTENSITY);
        setFallHeight(DEFAULT_FALL_HEIGHT);
        setSpawnRadius(DEFAULT_SPAWN_RADIUS);
        setNormalTntEnabled(true);
        setDudTntEnabled(false);
        setPlacedTntEnabled(false);
        setDelayedTntEnabled(false);
        setDelayedDudTntEnabled(false);
        setHealingTntEnabled(false);
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://youtu.be/exampleVid1";
    }
}
