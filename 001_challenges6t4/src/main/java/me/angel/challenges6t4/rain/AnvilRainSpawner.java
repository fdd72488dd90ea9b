/*
 * Rains anvils as falling blocks above every online player and clears tracked anvil positions
 * after a delay. spawnWave walks the player list, spawnAroundPlayer picks random points in a
 * square around one player, and spawnAnvil creates the falling anvil. spawnAnvil names each anvil
 * with one of two fixed strings that isRainAnvilName and isExplosiveRainAnvilName test. Positions
 * passed to trackPlacedAnvil while the challenge is on gain one age step per
 * tickPlacedAnvilCleanup call. They are cleared once they reach MAX_ANVIL_AGE and discarding
 * applies.
 */
package me.angel.challenges6t4.rain;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2199;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

public final class AnvilRainSpawner {
	public static final String FALLING_ANVIL_NAME = "challenges6t4_anvil_rain";
	public static final String FALLING_ANVIL_EXPLOSIVE_NAME = "challenges6t4_anvil_explosive";
	public static final int MAX_ANVIL_AGE = 200;
	public static final int MAX_FALLING_ANVIL_AGE = 200;

	/**
	 * Keyed by dimension plus position; tracking the same spot again resets its age to 0.
	 */
	private static final Map<PlacedAnvilKey, Integer> PLACED_ANVIL_AGES = new HashMap<>();

	private AnvilRainSpawner() {
	}

	public static boolean isRainAnvilName(String name) {
		return FALLING_ANVIL_NAME.equals(name) || FALLING_ANVIL_EXPLOSIVE_NAME.equals(name);
	}

	public static boolean isExplosiveRainAnvilName(String name) {
		return FALLING_ANVIL_EXPLOSIVE_NAME.equals(name);
	}

	public static void trackPlacedAnvil(class_3218 world, class_2338 pos) {
		if (!Challenges.ANVIL_RAIN.isEnabled()) {
			return;
		}
		PLACED_ANVIL_AGES.put(new PlacedAnvilKey(world.method_27983(), pos.method_10062()), 0);
	}

	public static void tickPlacedAnvilCleanup(MinecraftServer server) {
		if (PLACED_ANVIL_AGES.isEmpty()) {
			return;
		}

		// Discarding applies when the challenge is off or its discarding option is on. While it
		// does not apply, ages keep rising, so old entries go on the first call after it starts to
		// apply.
		boolean discarding = !Challenges.ANVIL_RAIN.isEnabled() || Challenges.ANVIL_RAIN.isAnvilDiscardingEnabled();
		Iterator<Map.Entry<PlacedAnvilKey, Integer>> it = PLACED_ANVIL_AGES.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<PlacedAnvilKey, Integer> entry = it.next();
			PlacedAnvilKey key = entry.getKey();
			int age = entry.getValue() + 1;
			entry.setValue(age);

			// Example: an entry tracked at 0 reaches age 200 on the 200th call and takes the
			// removal path.
			if (!discarding || age < MAX_ANVIL_AGE) {
				continue;
			}

			// Entries in unloaded chunks are kept and retried on a later tick
			class_3218 world = server.method_3847(key.world());
			if (world == null || !world.method_8393(key.pos().method_10263() >> 4, key.pos().method_10260() >> 4)) {
				continue;
			}

			class_2680 state = world.method_8320(key.pos());
			// The block is cleared only if it still passes this tag check, but the entry is
			// dropped either way.
			if (state.method_26164(class_3481.field_15486)) {
				world.method_8652(key.pos(), class_2246.field_10124.method_9564(), 3);
			}
			it.remove();
		}
	}

	public static void spawnWave(MinecraftServer server, AnvilRainProfile profile) {
		for (class_3222 player : server.method_3760().method_14571()) {
			if (player.method_51469() instanceof class_3218 world) {
				spawnAroundPlayer(world, player, profile);
			}
		}
	}

	public static void spawnAroundPlayer(class_3218 world, class_3222 player, AnvilRainProfile profile) {
		class_5819 random = world.method_8409();
		for (int i = 0; i < profile.anvilsPerTick(); i++) {
			// Each axis offset is uniform over radius times [-1, 1), so spots fill a square;
			// radius 8 and a draw of 0.75 give +4.
			double x = player.method_23317() + (random.method_43058() * 2.0D - 1.0D) * profile.spawnRadius();
			double y = player.method_23318() + profile.fallHeight();
			double z = player.method_23321() + (random.method_43058() * 2.0D - 1.0D) * profile.spawnRadius();
			spawnAnvil(world, x, y, z, profile, random);
		}
	}

	public static void spawnAnvil(class_3218 world, double x, double y, double z, AnvilRainProfile profile, class_5819 random) {
		class_2338 spawnPos = RainSpawnUtil.findSpawnPos(world, x, y, z, profile.fallHeight());
		class_2680 anvilState = class_2246.field_10535.method_9564().method_11657(
				class_2199.field_9883,
				class_2350.class_2353.field_11062.method_10183(random)
		);

		class_1540 anvil = class_1540.method_40005(world, spawnPos, anvilState);
		if (anvil != null) {
			anvil.field_7193 = false;
			anvil.field_7192 = 1;
			// An anvil is explosive only when the profile flag is on and a float draw falls below
			// explosionChance; the custom name is the only marker of that choice.
			boolean explosive = profile.explosiveAnvils() && random.method_43057() < profile.explosionChance();
			anvil.method_5665(class_2561.method_43470(explosive ? FALLING_ANVIL_EXPLOSIVE_NAME : FALLING_ANVIL_NAME));
		}
	}

	private record PlacedAnvilKey(class_5321<class_1937> world, class_2338 pos) {
	}
}
