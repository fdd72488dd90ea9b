/*
 * Drops creepers from above every online player on each wave and records each spawned creeper's
 * UUID in a shared static set, which other code can query or prune through the two static
 * accessors. spawnWave visits each player in a server world, and spawnAroundPlayer picks random
 * points within the radius. For each point it looks for an air column with findColumnAirSpawn,
 * falling back to the raw point when none is found, then gives the creeper a small drift and a
 * downward push.
 */
package me.angel.challenges6t4.rain;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1548;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * Spawns creepers in an aerial rain around each player. Tracked UUIDs for end-of-rain cleanup.
 */
public final class CreeperRainSpawner {

    /**
     * Static and shared by every wave. Entries are added on each successful spawn and are removed
     * only through removeFromTracking, so the set keeps growing until callers prune it.
     */
    private static final Set<UUID> SPAWNED_CREEPERS = new HashSet<>();

    private CreeperRainSpawner() {}

    public static void removeFromTracking(UUID uuid) {
        SPAWNED_CREEPERS.remove(uuid);
    }

    public static boolean isTrackedCreeper(UUID uuid) {
        return SPAWNED_CREEPERS.contains(uuid);
    }

    /**
     * Each player gets a full batch, so one wave yields entitiesPerTick creepers per player.
     * Players whose world is not a server world are skipped.
     */
    public static void spawnWave(MinecraftServer server, CreeperRainProfile profile) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_51469() instanceof class_3218 world) {
                spawnAroundPlayer(world, player, profile);
            }
        }
    }

    private static void spawnAroundPlayer(class_3218 world, class_3222 player, CreeperRainProfile profile) {
        class_5819 random = world.method_8409();
        for (int i = 0; i < profile.entitiesPerTick(); i++) {
            // A draw d gives an offset of (2d - 1) times the radius. For example, d = 0.75 with
            // spawnRadius 8 puts the creeper 4 blocks along +x from the player. y is always
            // fallHeight above the player.
            double x = player.method_23317() + (random.method_43058() * 2 - 1) * profile.spawnRadius();
            double y = player.method_23318() + profile.fallHeight();
            double z = player.method_23321() + (random.method_43058() * 2 - 1) * profile.spawnRadius();

            // Subtracting fallHeight again gives the player's own height. Coordinates are floored,
            // so -3.7 becomes -4.
            class_2338 playerPos = class_2338.method_49637(x, y - profile.fallHeight(), z);
            // The searched column is at the random x and z, not at the player's own x and z. A
            // null result means no air was found there, and the raw point above is used unchecked.
            class_2338 spawnPos = findColumnAirSpawn(world, playerPos, profile.fallHeight());
            if (spawnPos == null) {
                spawnPos = class_2338.method_49637(x, y, z);
            }
            class_1548 creeper = (class_1548) class_1299.field_6046.method_47821(world, spawnPos, class_3730.field_16467);
            if (creeper != null) {
                // The UUID is recorded only when the spawn returned an entity.
                SPAWNED_CREEPERS.add(creeper.method_5667());
                // Same as EntityRainSpawner: reset fall distance
                creeper.field_6017 = 0.0;
                creeper.field_6008 = 60;
                // Sideways drift lies between -0.1 and 0.1 on each axis, and vy lies between -0.5
                // and -0.2, so every creeper starts moving down.
                double vx = random.method_43058() * 0.2 - 0.1;
                double vz = random.method_43058() * 0.2 - 0.1;
                double vy = -0.2 - random.method_43058() * 0.3;
                creeper.method_18800(vx, vy, vz);
                creeper.field_64356 = true;
            }
        }
    }

    /** Top of the lowest air run in the column above the player position, or null (same approach as EntityRainSpawner). */
    private static class_2338 findColumnAirSpawn(class_3218 world, class_2338 playerPos, int fallHeight) {
        // The scan runs upward from 3 above the base to fallHeight above it, keeping the last air
        // block seen and stopping at the first non-air block after air. For example, with base y
        // 64 and fallHeight 20, air at 67-70 and solid at 71 returns y 70, while solid at 67-69
        // with air above returns 84. A fallHeight below 3 skips the loop and returns null.
        final int minSafe = 3;
        int minY = playerPos.method_10264() + minSafe;
        int maxY = playerPos.method_10264() + fallHeight;
        class_2338 spawnPos = null;
        for (int checkY = minY; checkY <= maxY; checkY++) {
            class_2338 checkPos = new class_2338(playerPos.method_10263(), checkY, playerPos.method_10260());
            class_2680 state = world.method_8320(checkPos);
            if (state.method_26215()) {
                spawnPos = checkPos;
            } else if (spawnPos != null) {
                break;
            }
        }
        return spawnPos;
    }
}
