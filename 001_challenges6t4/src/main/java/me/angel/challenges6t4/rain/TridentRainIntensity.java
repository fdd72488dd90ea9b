package me.angel.challenges6t4.rain;

/**
 * Utility for calculating trident rain intensity from difficulty level (1-10).
 * Scales trident count and spawn frequency based on difficulty level.
 */
public final class TridentRainIntensity {
	
	private static final double TRIDENTS_MULTIPLIER = 1.5;
	private static final double FREQUENCY_DIVIDER = 1.2;
	
	private TridentRainIntensity() {
	}
	
	/**
	 * Clamps difficulty level to valid range (1-10).
	 */
	public static int clampLevel(int level) {
		if (level < 1) return 1;
		if (level > 10) return 10;
		return level;
	}
	
	/**
	 * Calculates number of tridents per spawn tick from difficulty level.
	 * Multiplies by 1.5 for each level: round-up(2 * 1.5^(level-1))
	 * Level 1 = 2 tridents, scales up to 77 at level 10
	 */
	public static int tridentsPerTick(int level) {
		int l = clampLevel(level);
		// Rounds up: level 1 gives 2, level 2 gives 3, level 3 gives 5 (from 4.5) and level 10
		// gives 77 (from 76.9).
		return (int) Math.ceil(2 * Math.pow(TRIDENTS_MULTIPLIER, l - 1));
	}
	
	/**
	 * Calculates spawn frequency (ticks between spawns) from difficulty level.
	 * Divides base rate by 1.2 for each level: max(1, floor(10 / 1.2^(level-1)))
	 * Level 1 = 10 ticks between spawns, scales down to 1 tick at level 10
	 */
	public static int spawnFrequencyTicks(int level) {
		int l = clampLevel(level);
		// Level 1 gives 10, 2 gives 8, 5 gives 4, 8 and 9 give 2, and 10 gives 1 (from 1.94). The
		// max keeps the result at least 1.
		return (int) Math.max(1, Math.floor(10.0 / Math.pow(FREQUENCY_DIVIDER, l - 1)));
	}
}
