package me.angel.challenges6t4.rain;

/**
 * Configuration for a potion rain wave.
 */
public record PotionRainProfile(
        int potionsPerTick,
        int spawnEveryTicks,
        int fallHeight,
        double spawnRadius,
        int maxPotionAmplifier // Maximum potion level (Amplifier 0 = level I, Amplifier 1 = level II, etc)
) {
}
