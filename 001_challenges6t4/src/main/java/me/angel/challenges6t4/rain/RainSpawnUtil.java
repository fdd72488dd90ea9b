package me.angel.challenges6t4.rain;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

/**
 * Shared utilities for rain entity spawning.
 */
public final class RainSpawnUtil {

	private RainSpawnUtil() {
	}

	/**
	 * Finds a valid spawn position for entities in a rain wave.
	 * Searches for air blocks starting from a safe height above the target player/area.
	 */
	public static class_2338 findSpawnPos(class_3218 world, double x, double y, double z, int fallHeight) {
		// Find a valid spawn position (not inside blocks)
		int playerY = class_3532.method_15357(y - fallHeight);
		int minSafeHeight = 3; // Start searching at least 3 blocks above player
		// Callers pass y as the player's Y plus fallHeight, so playerY is the player's level and
		// the scan covers 3 to fallHeight blocks above it.
		int minSpawnY = playerY + minSafeHeight;
		int maxSpawnY = playerY + fallHeight;

		class_2338 findSpawnPos = null;
		// Keeps the top of the first air run. For a player at 64 with fallHeight 20, Y 67-84 is
		// scanned; air at 67-70 under stone at 71 returns 70. A fallHeight under 3 scans nothing
		// and returns the original point.
		for (int checkY = minSpawnY; checkY <= maxSpawnY; checkY++) {
			class_2338 checkPos = class_2338.method_49637(x, checkY, z);
			class_2680 state = world.method_8320(checkPos);
			if (state.method_26215()) {
				findSpawnPos = checkPos;
			} else if (findSpawnPos != null) {
				// Hit a non-air block above the found air, stop searching
				break;
			}
		}

		// Use found position or fallback to original
		return findSpawnPos != null ? findSpawnPos : class_2338.method_49637(x, y, z);
	}
}
