/*
 * Drops falling blocks around every online player, with the same square placement as the other
 * rain spawners. spawnBlock resolves a state for each drop, so "random" picks a new block each
 * time. It does nothing when the id does not resolve or the chosen cell is not air.
 */
package me.angel.challenges6t4.rain;

import net.minecraft.class_1540;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

public final class BlockRainSpawner {
	private BlockRainSpawner() {
	}

	public static void spawnWave(MinecraftServer server, BlockRainProfile profile) {
		for (class_3222 player : server.method_3760().method_14571()) {
			if (player.method_51469() instanceof class_3218 world) {
				spawnAroundPlayer(world, player, profile);
			}
		}
	}

	public static void spawnAroundPlayer(class_3218 world, class_3222 player, BlockRainProfile profile) {
		class_5819 random = world.method_8409();
		for (int i = 0; i < profile.blocksPerTick(); i++) {
			double x = player.method_23317() + (random.method_43058() * 2.0D - 1.0D) * profile.spawnRadius();
			double y = player.method_23318() + profile.fallHeight();
			double z = player.method_23321() + (random.method_43058() * 2.0D - 1.0D) * profile.spawnRadius();
			spawnBlock(world, x, y, z, profile, random);
		}
	}

	public static void spawnBlock(class_3218 world, double x, double y, double z, BlockRainProfile profile, class_5819 random) {
		// Resolved first, so an unresolvable id skips the drop before any position is searched.
		class_2680 stateToDrop = BlockRainPalette.resolveState(profile.blockId(), random);
		if (stateToDrop == null) {
			return;
		}

		class_2338 spawnPos = RainSpawnUtil.findSpawnPos(world, x, y, z, profile.fallHeight());
		// An occupied cell cancels this drop; no other cell is tried.
		if (!world.method_8320(spawnPos).method_26215()) {
			return;
		}

		class_1540 falling = class_1540.method_40005(world, spawnPos, stateToDrop);
		if (falling != null) {
			// Same setup as the anvil rain: no item drop and a fall counter starting at 1.
			falling.field_7193 = false;
			falling.field_7192 = 1;
		}

		// Make sure nothing is left behind at the spawn position
		if (!world.method_8320(spawnPos).method_26215()) {
			world.method_8652(spawnPos, class_2246.field_10124.method_9564(), 3);
		}
	}
}
