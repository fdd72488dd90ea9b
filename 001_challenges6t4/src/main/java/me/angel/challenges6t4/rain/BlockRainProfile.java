package me.angel.challenges6t4.rain;

/**
 * Block rain settings; blockId is resolved by BlockRainPalette.resolveState.
 */
public record BlockRainProfile(
        int blocksPerTick,
        int spawnEveryTicks,
        int fallHeight,
        double spawnRadius,
        String blockId
) {
}
