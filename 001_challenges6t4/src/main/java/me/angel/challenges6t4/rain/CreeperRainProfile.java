package me.angel.challenges6t4.rain;

/** Configuration for a creeper rain wave. */
public record CreeperRainProfile(int entitiesPerTick, int spawnEveryTicks, int fallHeight, double spawnRadius) {}
