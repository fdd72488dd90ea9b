/*
 * Immutable settings that AnvilRainSpawner reads to size, place and flag each anvil wave.
 */
package me.angel.challenges6t4.rain;

public record AnvilRainProfile(
        int anvilsPerTick,
        int spawnEveryTicks,
        int fallHeight,
        double spawnRadius,
        boolean explosiveAnvils,
        float explosionChance,
        boolean anvilDiscarding
) {
}
