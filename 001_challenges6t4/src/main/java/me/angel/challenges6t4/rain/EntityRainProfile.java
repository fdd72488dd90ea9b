package me.angel.challenges6t4.rain;

/**
 * Configuration for a general entity rain layer.
 *
 * @param entityTypeId entity type id; the "minecraft" namespace is used when none is given
 */
public record EntityRainProfile(
        int entitiesPerTick,
        int spawnEveryTicks,
        int fallHeight,
        double spawnRadius,
        String entityTypeId
) {
}
