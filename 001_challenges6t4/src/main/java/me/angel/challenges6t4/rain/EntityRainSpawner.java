/*
 * Spawns waves of any registered entity type above each online player and records every spawned
 * entity's UUID in a static set for later cleanup. spawnWave fans out to spawnAroundPlayer for
 * each player, which picks random points and hands each one to spawnEntity. spawnEntity normalizes
 * and looks up the id string, picks a spawn point with findColumnAirSpawn, spawns the entity, and
 * sets its initial motion. Bad ids and spawn failures are logged rather than thrown.
 */
package me.angel.challenges6t4.rain;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import me.angel.challenges6t4.Challenges6T4;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Aerial rain of a configurable entity type. Tracked UUIDs for cleanup.
 */
public final class EntityRainSpawner {

    /**
     * Static and shared across all waves. Entries are added only after a successful spawn and
     * leave only through removeFromTracking.
     */
    private static final Set<UUID> SPAWNED_ENTITIES = new HashSet<>();

    private EntityRainSpawner() {}

    public static void removeFromTracking(UUID uuid) {
        SPAWNED_ENTITIES.remove(uuid);
    }

    public static boolean isTrackedRainEntity(UUID uuid) {
        return SPAWNED_ENTITIES.contains(uuid);
    }

    public static void spawnWave(MinecraftServer server, EntityRainProfile profile) {
        // Every player in a server world gets entitiesPerTick entities per wave.
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_51469() instanceof class_3218 world) {
                spawnAroundPlayer(world, player, profile);
            }
        }
    }

    public static void spawnAroundPlayer(
            class_3218 world, class_3222 player, EntityRainProfile profile) {
        class_5819 random = world.method_8409();
        for (int i = 0; i < profile.entitiesPerTick(); i++) {
            // A draw d gives an offset of (2d - 1) times spawnRadius. For example, d = 0.25 with
            // radius 10 gives -5.
            double x = player.method_23317() + (random.method_43058() * 2 - 1) * profile.spawnRadius();
            double y = player.method_23318() + profile.fallHeight();
            double z = player.method_23321() + (random.method_43058() * 2 - 1) * profile.spawnRadius();
            // The id is parsed and looked up again for every entity, so an invalid id logs one
            // warning per entity per wave.
            spawnEntity(world, x, y, z, profile.fallHeight(), profile.entityTypeId(), random);
        }
    }

    public static void spawnEntity(
            class_3218 world,
            double x,
            double y,
            double z,
            int fallHeight,
            String entityTypeRaw,
            class_5819 random
    ) {
        class_2960 id = normalizeEntityId(entityTypeRaw);
        if (id == null) {
            Challenges6T4.LOGGER.warn("Entity rain: invalid entity id string (empty or bad format)");
            return;
        }
        // An id that parses but is not registered yields an empty Optional and a warning, and
        // nothing spawns.
        Optional<class_1299<?>> optionalType = class_7923.field_41177.method_17966(id);
        if (optionalType.isEmpty()) {
            Challenges6T4.LOGGER.warn("Entity rain: unknown entity type {}", id);
            return;
        }

        // This rebuilds the player's height from y. Coordinates are floored, so negative
        // coordinates round down, e.g. -3.7 becomes -4.
        class_2338 playerPos = class_2338.method_49637(x, y - fallHeight, z);
        // If the column holds no air, the raw point fallHeight above the player's height is used
        // instead.
        class_2338 entitySpawnPos = findColumnAirSpawn(world, playerPos, fallHeight);
        if (entitySpawnPos == null) {
            entitySpawnPos = class_2338.method_49637(x, y, z);
        }

        class_1299<?> entityType = optionalType.get();
        // Any exception from spawning or setup is logged with its message and swallowed, so one
        // failing entity does not stop the rest of the wave.
        try {
            class_1297 entity = entityType.method_47821(world, entitySpawnPos, class_3730.field_16467);
            if (entity == null) {
                Challenges6T4.LOGGER.warn("Entity rain: spawn returned null for {}", id);
                return;
            }
            // Tracking happens only after the null check, so a failed spawn leaves the set
            // unchanged.
            entity.method_5880(false);
            SPAWNED_ENTITIES.add(entity.method_5667());
            // Only living entities get the 600-tick effect and the fall-distance reset. Other
            // types receive just the velocity below.
            if (entity instanceof class_1309 living) {
                living.method_6092(
                    new class_1293(class_1294.field_5906, 600, 0, false, false, true)
                );
                // Reset fall distance before landing
                living.field_6017 = 0.0;
                living.field_6008 = 60;
            }
            // Small random sideways drift with a downward push
            double vx = random.method_43058() * 0.2 - 0.1;
            double vz = random.method_43058() * 0.2 - 0.1;
            // vy lies between -0.5 and -0.2, so each entity starts moving down.
            double vy = -0.2 - random.method_43058() * 0.3;
            entity.method_18800(vx, vy, vz);
            entity.field_64356 = true;
        } catch (Exception e) {
            Challenges6T4.LOGGER.error("Entity rain: error spawning {}: {}", id, e.getMessage());
        }
    }

    /** Top of the lowest air run in the column above the player position, or null if there is none. */
    private static class_2338 findColumnAirSpawn(class_3218 world, class_2338 playerPos, int fallHeight) {
        // This is the same scan as in CreeperRainSpawner: it covers 3 up to fallHeight above the
        // base and returns the highest air block of the lowest air run. It returns null when no
        // air is found or when fallHeight is below 3.
        final int minSafe = 3;
        class_2338 anvilPos = null;
        int minY = playerPos.method_10264() + minSafe;
        int maxY = playerPos.method_10264() + fallHeight;
        for (int checkY = minY; checkY <= maxY; checkY++) {
            class_2338 checkPos = new class_2338(playerPos.method_10263(), checkY, playerPos.method_10260());
            class_2680 blockState = world.method_8320(checkPos);
            if (blockState.method_26215()) {
                anvilPos = checkPos;
            } else if (anvilPos != null) {
                break;
            }
        }
        return anvilPos;
    }

    /**
     * Returns null for null or blank input. A bare path gets the "minecraft" namespace, so "
     * zombie " becomes minecraft:zombie, while an input that already has a colon is passed on
     * unchanged after trimming.
     */
    public static class_2960 normalizeEntityId(String raw) {
        if (raw == null) {
            return null;
        }
        String s = raw.trim();
        if (s.isEmpty()) {
            return null;
        }
        if (!s.contains(":")) {
            s = "minecraft:" + s;
        }
        // spawnEntity treats a null result here as a malformed id and logs a warning.
        return class_2960.method_12829(s);
    }
}
