package me.angel.challenges6t4.rain;

/**
 * Utility for calculating TNT rain intensity from difficulty level (1-10).
 */
public final class TntRainIntensity {
	
	private TntRainIntensity() {
	}
	
	/**
	 * Clamps difficulty level to valid range (1-10).
	 */
	public static int clampLevel(int level) {
		// Uses the trident clamp so both rains accept the same 1-10 range.
		return TridentRainIntensity.clampLevel(level);
	}
	
	/**
	 * Calculates spawn frequency (ticks between spawns) from difficulty level.
	 * Levels 1-3: 30 ticks per spawn
	 * Levels 4-6: 20 ticks per spawn
	 * Levels 7-10: 15 ticks per spawn
	 */
	public static int spawnEveryTicks(int level) {
		// Out-of-range input is clamped first, so 0 gives 30 ticks and 15 gives 15.
		int l = clampLevel(level);
		
		if (l <= 3) {
			return 30;
		} else if (l <= 6) {
			return 20;
		} else {
			// Levels 7-10
			return 15;
		}
	}
}
