package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;

import net.minecraft.class_2561;

/**
 * Maps the player's movement and camera input to a tick speed from 0 to 1, scaled by a stored
 * sensitivity.
 */
public class UltraHeatChallenge extends Challenge {
    private static final float DEFAULT_SENSITIVITY = 1.0f;
    private static final String SETTING_SENSITIVITY = "sensitivity";
    
    public static final float MIN_SENSITIVITY = 0.1f;
    public static final float MAX_SENSITIVITY = 3.0f;
    public static final float MIN_TICK_SPEED = 0.0f;
    public static final float MAX_TICK_SPEED = 1.0f;

    public UltraHeatChallenge() {
        super(
            "ultra_heat",
            class_2561.method_43471("challenges6t4.challenge.ultra_heat.name"),
            class_2561.method_43471("challenges6t4.challenge.ultra_heat.description"),
            true,
            Challenge.MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.EXPERIMENTAL
        );
        
        // Initialize default settings if not set
        if (!ChallengeSettings.hasOption(getId(), SETTING_SENSITIVITY)) {
            setSensitivity(DEFAULT_SENSITIVITY);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        resetTimeSpeed();
    }

    @Override
    public void onDisable() {
        resetTimeSpeed();
    }

    public float getSensitivity() {
        // Sensitivity is stored as an int in hundredths; the default of 100 reads back as 1.0.
        return ChallengeSettings.getIntOption(getId(), SETTING_SENSITIVITY, 100) / 100f;
    }

    public void setSensitivity(float sensitivity) {
        // The cast truncates toward zero, so 0.255 is stored as 25 and reads back as 0.25.
        ChallengeSettings.setIntOption(getId(), SETTING_SENSITIVITY, (int)(sensitivity * 100));
    }

    public void resetTimeSpeed() {
        // No-op
    }

    /**
     * Returns full speed (1.0) while disabled. Otherwise the result is 0 when both inputs are at
     * most 0.001.
     */
    public float calculateTickSpeed(float movementSpeed, float cameraMovement) {
        if (!isEnabled()) return MAX_TICK_SPEED;
        
        // Use the larger of movement or camera input to determine tick speed
        float totalMovement = Math.max(movementSpeed, cameraMovement);
        
        // If there is absolutely no movement or camera input, freeze the game completely
        if (totalMovement <= 0.001f) return 0.0f;
        
        // Calculate tick speed based on total movement input using sensitivity
        float adjustedMovement = totalMovement * getSensitivity();
        
        // Clamp between minimum and maximum values
        float tickSpeed = Math.max(0.0f, Math.min(MAX_TICK_SPEED, adjustedMovement));
        
        // Movement 0.4 and camera 0.2 at sensitivity 1.5 give 0.6; 0.8 at sensitivity 2.0 gives
        // 1.6, which is clamped to 1.0.
        return tickSpeed;
    }
}
