package me.angel.challenges6t4.rain;

/**
 * Configuration for Trident Rain, including spawn intensity and motion.
 */
public record TridentRainProfile(
		int tridentsPerTick,             // Number of trident attempts per spawn frequency tick
		int spawnEveryTicks,             // Ticks between each spawn wave
		int fallHeight,                  // Height in blocks to spawn tridents above player
		double spawnRadius,              // Radius around player for random x/z offset
		float speed,                     // Velocity of tridents
		boolean blockBreaking,           // If true, tridents can break blocks
		float angleSpread                // Randomize trident angle in degrees (0 = straight down, 90 = horizontal)
) {
}
