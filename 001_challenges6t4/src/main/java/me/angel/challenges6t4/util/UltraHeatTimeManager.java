package me.angel.challenges6t4.util;

/**
 * Manages the time multiplier for Ultra Heat challenge.
 * This value is calculated based on player movement and camera rotation.
 */
public class UltraHeatTimeManager {
    /**
     * Shared static value with a default of 1.0. It is not clamped, so any float that is set is
     * returned unchanged.
     */
    private static float currentTimeMultiplier = 1.0f;

    public static float getCurrentTimeMultiplier() {
        return currentTimeMultiplier;
    }

    /**
     * Written every client tick by UltraHeatClientMixin and read by UltraHeatParticleMixin.
     */
    public static void setCurrentTimeMultiplier(float multiplier) {
        currentTimeMultiplier = multiplier;
    }
}
