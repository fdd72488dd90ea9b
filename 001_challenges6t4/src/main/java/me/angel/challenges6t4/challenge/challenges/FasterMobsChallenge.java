/*
 * Holds the speed multiplier option for this challenge in ChallengeSettings and writes the default
 * 2.0 only when no value is stored yet. The setter stores any float as given. MIN_MULTIPLIER and
 * MAX_MULTIPLIER are not applied anywhere in this class, and the default equals the minimum.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;

import net.minecraft.class_2561;

public class FasterMobsChallenge extends Challenge {
    private static final float DEFAULT_SPEED_MULTIPLIER = 2.0f;
    private static final String SETTING_SPEED_MULTIPLIER = "speed_multiplier";

    public static final float MIN_MULTIPLIER = 2.0f;
    public static final float MAX_MULTIPLIER = 100.0f;

    public FasterMobsChallenge() {
        super(
                "faster_mobs",
                class_2561.method_43471("challenges6t4.challenge.faster_mobs.name"),
                class_2561.method_43471("challenges6t4.challenge.faster_mobs.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.MOB,
                2
        );

        // Checking hasOption first keeps a previously saved multiplier from being overwritten by
        // the default.
        if (!ChallengeSettings.hasOption(getId(), SETTING_SPEED_MULTIPLIER)) {
            setSpeedMultiplier(DEFAULT_SPEED_MULTIPLIER);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /**
     * Falls back to 2.0 when the key is missing and does not clamp, so a stored value below
     * MIN_MULTIPLIER comes back unchanged.
     */
    public float getSpeedMultiplier() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_SPEED_MULTIPLIER, DEFAULT_SPEED_MULTIPLIER);
    }

    public void setSpeedMultiplier(float multiplier) {
        ChallengeSettings.setFloatOption(getId(), SETTING_SPEED_MULTIPLIER, multiplier);
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://www.youtube.com/watch?v=exampleVid2";
    }
}
