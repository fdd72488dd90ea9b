/*
 * Arrow rain settings: counts, placement, launch speed and tilt, which arrow kinds may appear, and
 * block-breaking odds.
 */
package me.angel.challenges6t4.rain;

public record ArrowRainProfile(
        int arrowsPerTick,
        int spawnEveryTicks,
        int fallHeight,
        double spawnRadius,
        float speed,
        boolean tippedArrows,
        boolean spectralArrows,
        float angleSpread,
        boolean blockBreaking,
        float breakChance
) {
}
