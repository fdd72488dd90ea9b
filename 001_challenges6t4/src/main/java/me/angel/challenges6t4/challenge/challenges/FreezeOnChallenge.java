/*
 * Registers the freeze_on challenge with a single boolean option, fire_protection, stored in
 * ChallengeSettings under the challenge id. The class only holds that flag: onEnable and onDisable
 * do nothing, and isGameBeatable always returns true.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;

import net.minecraft.class_2561;

public class FreezeOnChallenge extends Challenge {
    /**
     * The key is scoped by getId(), so it cannot collide with options of the same name belonging
     * to other challenges.
     */
    private static final String SETTING_FIRE_PROTECTION = "fire_protection";

    public FreezeOnChallenge() {
        super(
            "freeze_on",
            class_2561.method_43471("challenges6t4.challenge.freeze_on.name"),
            class_2561.method_43471("challenges6t4.challenge.freeze_on.description"),
            true,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.SPECIAL_MECHANICS
        );
        // Initialize default setting if it doesn't exist
        if (!ChallengeSettings.hasOption(getId(), SETTING_FIRE_PROTECTION)) {
            // Runs only when no value is stored yet, so a saved choice is kept; false matches the
            // getter's fallback.
            setFireProtection(false);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        // No special initialization needed
    }

    @Override
    public void onDisable() {
        // No special cleanup needed
    }
    
    public boolean isFireProtectionEnabled() {
        // Returns false when the option has never been stored.
        return ChallengeSettings.getBooleanOption(getId(), SETTING_FIRE_PROTECTION, false);
    }
    
    public void setFireProtection(boolean enabled) {
        // Writes straight to ChallengeSettings; this instance caches nothing.
        ChallengeSettings.setBooleanOption(getId(), SETTING_FIRE_PROTECTION, enabled);
    }
}
