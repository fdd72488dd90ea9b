package me.angel.challenges6t4.rain;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.angel.challenges6t4.Challenges6T4;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * Spawns TNT falling around the player with difficulty-scaled intensity and variants.
 */
public final class TntRainSpawner {

	/**
	 * Types of TNT that can fall during the rain.
	 */
	public enum TntVariant {
		NORMAL,        // Normal primed TNT
		DUD,           // Dud TNT
		PLACED,        // Placed TNT block that falls and lands
		DELAYED,       // TNT with longer fuse
		DELAYED_DUD,   // Dud TNT with longer fuse
		HEALING        // Healing TNT
	}

	/**
	 * Static and shared across all worlds and waves. Entries leave only through
	 * removeFromTracking.
	 */
	private static final Set<UUID> SPAWNED_TNT = new HashSet<>();

	private TntRainSpawner() {
	}

	public static void removeFromTracking(UUID uuid) {
		SPAWNED_TNT.remove(uuid);
	}

	/**
	 * Matching is by UUID, so only entities from the normal, dud, delayed, delayed-dud and healing
	 * spawners match. Falling placed TNT never does.
	 */
	public static boolean isTrackedTnt(class_1297 entity) {
		return SPAWNED_TNT.contains(entity.method_5667());
	}

	/**
	 * Spawns a wave of TNT falling around all players separately.
	 */
	public static void spawnWave(MinecraftServer server, TntRainProfile profile) {
		// Each player gets a full wave of their own, so players standing together get overlapping
		// waves. Players whose world is not a class_3218 get none.
		for (class_3222 player : server.method_3760().method_14571()) {
			if (player.method_51469() instanceof class_3218 world) {
				spawnAroundPlayer(world, player, profile);
			}
		}
	}

	/**
	 * Spawn TNT around a specific player, with a difficulty-based count per wave.
	 */
	public static void spawnAroundPlayer(class_3218 world, class_3222 player, TntRainProfile profile) {
		class_5819 random = world.method_8409();
		
		// Calculate number of TNT spawns based on difficulty level
		int tntThisWave = calculateTntSpawnCount(profile, random);
		
		// Spawn TNT around player using the chosen count
		for (int i = 0; i < tntThisWave; i++) {
			// Random x/z offset within radius
			double x = player.method_23317() + (random.method_43058() * 2 - 1) * profile.spawnRadius();
			// The x and z offsets are drawn independently, so spawns fill a square of side 2 ×
			// spawnRadius, not a disc.
			double y = player.method_23318() + profile.fallHeight();
			double z = player.method_23321() + (random.method_43058() * 2 - 1) * profile.spawnRadius();

			// Spawn a random TNT variant
			spawnTntEntity(world, x, y, z, profile, random);
		}
	}

	/**
	 * Calculate how many TNT entities to spawn for a wave based on difficulty:
	 * levels 1-3: 0 or 1 (50% chance), levels 4-6: 1, levels 7-8: 1 or 2, levels 9-10: 2 or 3
	 */
	private static int calculateTntSpawnCount(TntRainProfile profile, class_5819 random) {
		// intensityLevel is used unclamped: levels below 1 act like 1-3 and levels above 10 act
		// like 9-10. Expected TNT per player per wave is 0.5, 1, 1.5 and 2.5 for the four bands.
		int level = profile.intensityLevel();
		if (level <= 3) {
			return random.method_43057() < 0.50f ? 1 : 0;
		}
		if (level <= 6) {
			return 1;
		}
		if (level <= 8) {
			return 1 + (random.method_43057() < 0.50f ? 1 : 0);
		}
		return 2 + (random.method_43057() < 0.50f ? 1 : 0);
	}

	/**
	 * Spawns a single TNT entity of a random enabled variant.
	 */
	public static void spawnTntEntity(class_3218 world, double x, double y, double z, 
	TntRainProfile profile, class_5819 random) {
		// Find a valid spawn position (not inside blocks)
		class_2338 spawnPos = RainSpawnUtil.findSpawnPos(world, x, y, z, profile.fallHeight());

		// Pick a random variant based on what's enabled
		TntVariant variant = pickVariant(profile, random);

		// Spawn the chosen variant
		switch (variant) {
			// Each spawner catches its own exceptions, so a failed TNT is logged and the rest of
			// the wave still spawns.
			case NORMAL -> spawnNormalTnt(world, spawnPos, random);
			case DUD -> spawnDudTnt(world, spawnPos, random);
			case PLACED -> spawnPlacedTnt(world, spawnPos, random);
			case DELAYED -> spawnDelayedTnt(world, spawnPos, random);
			case DELAYED_DUD -> spawnDelayedDudTnt(world, spawnPos, random);
		case HEALING -> spawnHealingTnt(world, spawnPos, random);
		}
	}

	/**
	 * With every variant enabled the list has 13 entries: NORMAL is 8/13 (about 62%) and each
	 * other variant 1/13 (about 8%). With NORMAL off, the remaining enabled variants are equally
	 * likely.
	 */
	private static TntVariant pickVariant(TntRainProfile profile, class_5819 random) {
		// Build weighted list of enabled variants
		List<TntVariant> weighted = new ArrayList<>();
		
		if (profile.normalTnt()) {
			for (int i = 0; i < 8; i++) weighted.add(TntVariant.NORMAL); // weight 8
		}
		if (profile.dudTnt()) {
			weighted.add(TntVariant.DUD); // weight 1
		}
		if (profile.placedTnt()) {
			weighted.add(TntVariant.PLACED); // weight 1
		}
		if (profile.delayedTnt()) {
			weighted.add(TntVariant.DELAYED); // weight 1
		}
		if (profile.delayedDudTnt()) {
			weighted.add(TntVariant.DELAYED_DUD); // weight 1
		}
		if (profile.healingTnt()) {
			weighted.add(TntVariant.HEALING); // weight 1
		}
		
		// Safety: if nothing is enabled, default to normal TNT
		if (weighted.isEmpty()) {
			// Returned even when normalTnt is false, so a profile with every flag off still rains
			// normal TNT.
			return TntVariant.NORMAL;
		}
		
		// Pick random variant from enabled ones
		return weighted.get(random.method_43048(weighted.size()));
	}

	/**
	 * Spawns a normal primed TNT.
	 */
	private static void spawnNormalTnt(class_3218 world, class_2338 pos, class_5819 random) {
		try {
			// This call puts the entity in the world. A null result means nothing spawned, so no
			// fuse, tracking or velocity is applied.
			class_1541 tnt = class_1299.field_6063.method_47821(world, pos, class_3730.field_16467);
			if (tnt != null) {
				tnt.method_6967(60 + random.method_43048(101)); // fuse 60-160 ticks (3-8 seconds)
				SPAWNED_TNT.add(tnt.method_5667());
				// Add falling velocity
				tnt.method_18800(random.method_43058() * 0.2 - 0.1, -0.3 - random.method_43058() * 0.2, random.method_43058() * 0.2 - 0.1);
			}
		} catch (Exception e) {
			Challenges6T4.LOGGER.error("Error spawning normal TNT: {}", e.getMessage());
		}
	}

	/**
	 * Spawns a dud TNT.
	 */
	private static void spawnDudTnt(class_3218 world, class_2338 pos, class_5819 random) {
		try {
			ChallengingRainTntEntity tnt = new ChallengingRainTntEntity(class_1299.field_6063, world);
			// Adding 0.5 centres the entity in the block column; Y stays at the block's bottom.
			tnt.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
			tnt.setDud(true);
			tnt.method_6967(60 + random.method_43048(101)); // fuse 60-160 ticks
			SPAWNED_TNT.add(tnt.method_5667());
			// Add falling velocity
			tnt.method_18800(random.method_43058() * 0.2 - 0.1, -0.3 - random.method_43058() * 0.2, random.method_43058() * 0.2 - 0.1);
			// The entity is added to the world only after the dud flag, fuse, tracking and
			// velocity are set, unlike the normal path where it is already in the world.
			world.method_8649(tnt);
		} catch (Exception e) {
			Challenges6T4.LOGGER.error("Error spawning dud TNT: {}", e.getMessage());
		}
	}

	/**
	 * Spawns a placed TNT block that falls and lands.
	 */
	private static void spawnPlacedTnt(class_3218 world, class_2338 pos, class_5819 random) {
		try {
			class_2680 tntState = class_2246.field_10375.method_9564();
			
			// Create falling block entity
			class_1540 falling = class_1540.method_40005(world, pos, tntState);
			// Falling TNT blocks are never added to SPAWNED_TNT.
			if (falling != null) {
				falling.field_7193 = false; // Don't drop items when block lands
				falling.field_7192 = 1; // Falling timer starts at one tick
				// Every variant gets the same motion: sideways drift of up to 0.1 per axis and a
				// downward speed of 0.3 to 0.5.
				falling.method_18800(random.method_43058() * 0.2 - 0.1, -0.3 - random.method_43058() * 0.2, random.method_43058() * 0.2 - 0.1);
			}
		} catch (Exception e) {
			Challenges6T4.LOGGER.error("Error spawning placed TNT: {}", e.getMessage());
		}
	}

	/**
	 * Spawns a normal TNT with a longer fuse (slower detonation, more warning).
	 */
	private static void spawnDelayedTnt(class_3218 world, class_2338 pos, class_5819 random) {
		try {
			class_1541 tnt = class_1299.field_6063.method_47821(world, pos, class_3730.field_16467);
			if (tnt != null) {
				tnt.method_6967(300 + random.method_43048(301)); // fuse 300-600 ticks (15-30 seconds)
				SPAWNED_TNT.add(tnt.method_5667());
				tnt.method_18800(random.method_43058() * 0.2 - 0.1, -0.3 - random.method_43058() * 0.2, random.method_43058() * 0.2 - 0.1);
			}
		} catch (Exception e) {
			Challenges6T4.LOGGER.error("Error spawning delayed TNT: {}", e.getMessage());
		}
	}

	/**
	 * Spawns a dud TNT with a longer fuse.
	 */
	private static void spawnDelayedDudTnt(class_3218 world, class_2338 pos, class_5819 random) {
		try {
			ChallengingRainTntEntity tnt = new ChallengingRainTntEntity(class_1299.field_6063, world);
			tnt.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
			tnt.method_6967(300 + random.method_43048(301)); // fuse 300-600 ticks
			tnt.setDud(true);
			SPAWNED_TNT.add(tnt.method_5667());
			tnt.method_18800(random.method_43058() * 0.2 - 0.1, -0.3 - random.method_43058() * 0.2, random.method_43058() * 0.2 - 0.1);
			world.method_8649(tnt);
		} catch (Exception e) {
			Challenges6T4.LOGGER.error("Error spawning delayed dud TNT: {}", e.getMessage());
		}
	}

/**
 * Spawns a Healing TNT entity.
 */
	private static void spawnHealingTnt(class_3218 world, class_2338 pos, class_5819 random) {
	try {
		ChallengingRainHealingTntEntity tnt = new ChallengingRainHealingTntEntity(class_1299.field_6063, world);
		tnt.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
		tnt.method_6967(80 + random.method_43048(81)); // fuse 80-160 ticks
		SPAWNED_TNT.add(tnt.method_5667());
		tnt.method_18800(random.method_43058() * 0.2 - 0.1, -0.3 - random.method_43058() * 0.2, random.method_43058() * 0.2 - 0.1);
		world.method_8649(tnt);
	} catch (Exception e) {
		Challenges6T4.LOGGER.error("Error spawning healing TNT: {}", e.getMessage());
		}
	}
}
