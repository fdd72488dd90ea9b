package me.angel.challenges6t4.rain;

/**
 * Configuration for TNT Rain, including spawn intensity and enabled variants.
 */
public record TntRainProfile(
		int intensityLevel,              // Difficulty level (1-10)
		int spawnEveryTicks,             // Ticks between each spawn (lower = denser rain)
		int fallHeight,                  // Height in blocks where entities spawn above player
		double spawnRadius,              // Radius around player for random x/z offset
		boolean normalTnt,               // Enable normal primed TNT
		boolean dudTnt,                  // Enable dud TNT
		boolean placedTnt,               // Enable placed TNT blocks falling
		boolean delayedTnt,              // Enable TNT with longer fuses
		boolean delayedDudTnt,           // Enable dud TNT with longer fuses
		boolean healingTnt               // Enable healing TNT
) {
}
