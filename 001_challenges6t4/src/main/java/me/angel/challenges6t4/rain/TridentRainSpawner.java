package me.angel.challenges6t4.rain;

import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * Spawns tridents falling around the player for rain effect with difficulty-scaled intensity.
 */
public final class TridentRainSpawner {
	
	private TridentRainSpawner() {
	}
	
	/**
	 * Spawns a wave of tridents falling around all players separately.
	 */
	public static void spawnWave(MinecraftServer server, TridentRainProfile profile) {
		for (class_3222 player : server.method_3760().method_14571()) {
			if (player.method_51469() instanceof class_3218 world) {
				spawnAroundPlayer(world, player, profile);
			}
		}
	}
	
	/**
	 * Spawn tridents around a specific player.
	 */
	public static void spawnAroundPlayer(class_3218 world, class_3222 player, TridentRainProfile profile) {
		class_5819 random = world.method_8409();
		
		// Spawn tridents around player using tridentsPerTick
		for (int i = 0; i < profile.tridentsPerTick(); i++) {
			// Random x/z offset within radius
			double x = player.method_23317() + (random.method_43058() * 2 - 1) * profile.spawnRadius();
			// Per-axis offsets make the spawn area a square of side 2 × spawnRadius.
			double y = player.method_23318() + profile.fallHeight();
			double z = player.method_23321() + (random.method_43058() * 2 - 1) * profile.spawnRadius();

			// fallHeight is passed separately so findSpawnPos can recover the player's Y from y.
			spawnTrident(world, x, y, z, profile.fallHeight(), profile.speed(), profile.blockBreaking(), profile.angleSpread(), random);
		}
	}
	
	/**
	 * Spawns a single trident that falls with optional angle randomization.
	 */
	public static void spawnTrident(class_3218 world, double x, double y, double z, int fallHeight, float speed, boolean blockBreaking, float angleSpreadDegrees, class_5819 random) {
	class_2338 spawnPos = RainSpawnUtil.findSpawnPos(world, x, y, z, fallHeight);
	ChallengingRainTridentEntity trident = new ChallengingRainTridentEntity(class_1299.field_6127, world);
	trident.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5);
	trident.setBlockBreaking(blockBreaking);
	
	// Apply angle spread: randomize direction within cone based on angleSpreadDegrees
	if (angleSpreadDegrees <= 0f) {
		// Straight down
		trident.method_18800(0, -speed, 0);
	} else {
		// Randomize within cone: random tilt from vertical, random horizontal direction
		double angleRad = Math.toRadians(angleSpreadDegrees) * random.method_43058();
		// Tilt is uniform between 0 and angleSpread; heading is uniform over the full circle.
		double horizontalAngle = random.method_43058() * 2 * Math.PI;
		
		// sin and cos split one unit vector, so the total speed always equals speed whatever the
		// tilt. Speed 2 with a 30 degree spread gives vy between -2 and about -1.73.
		double vx = Math.sin(angleRad) * Math.cos(horizontalAngle) * speed;
		double vy = -Math.cos(angleRad) * speed; // Always downward
		double vz = Math.sin(angleRad) * Math.sin(horizontalAngle) * speed;
		
		trident.method_18800(vx, vy, vz);
	}
	
	// The trident is added to the world only after position, block-breaking flag and velocity are
	// set.
	world.method_8649(trident);
	}
}
