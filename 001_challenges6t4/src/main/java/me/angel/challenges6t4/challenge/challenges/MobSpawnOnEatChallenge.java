package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.MobRegistry;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

/**
 * MOB SPAWN ON EAT
 * - When player eats: spawn mobs near them.
 * - Default: spawn 1 mob.
 * - If "mob_count" option > 1: spawn that many mobs.
 */
public class MobSpawnOnEatChallenge extends Challenge {
    private static final float DEFAULT_SPAWN_DISTANCE = 3.0f;
    private static final int DEFAULT_MOB_COUNT = 1;
    private static final String SETTING_SPAWN_DISTANCE = "spawn_distance";
    private static final String SETTING_INCLUDE_BOSSES = "include_bosses";
    private static final String SETTING_DOUBLE_HUNGER_DRAIN = "double_hunger_drain";
    private static final String SETTING_MOB_COUNT = "mob_count";
    
    public static final float MIN_DISTANCE = 1.0f;
    public static final float MAX_DISTANCE = 10.0f;

    public MobSpawnOnEatChallenge() {
        super(
            "mob_spawn_on_eat",
            class_2561.method_43471("challenges6t4.challenge.mob_spawn_on_eat.name"),
            class_2561.method_43471("challenges6t4.challenge.mob_spawn_on_eat.description"),
            true,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.MOB,
            3
        );
        
        // Each default is written only when its option is missing, so values already stored
        // survive construction of a new instance.
        if (!ChallengeSettings.hasOption(getId(), SETTING_SPAWN_DISTANCE)) {
            setSpawnDistance(DEFAULT_SPAWN_DISTANCE);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_INCLUDE_BOSSES)) {
            setIncludeBosses(false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_DOUBLE_HUNGER_DRAIN)) {
            setDoubleHungerDrain(false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MOB_COUNT)) {
            setMobCount(DEFAULT_MOB_COUNT);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        // No initialization needed
    }

    @Override
    public void onDisable() {
        // No cleanup needed
    }

    public float getSpawnDistance() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_DISTANCE, DEFAULT_SPAWN_DISTANCE);
    }

    public void setSpawnDistance(float distance) {
        ChallengeSettings.setFloatOption(getId(), SETTING_SPAWN_DISTANCE, distance);
    }
    
    public boolean isIncludeBosses() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_INCLUDE_BOSSES, false);
    }
    
    public void setIncludeBosses(boolean includeBosses) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_INCLUDE_BOSSES, includeBosses);
    }
    
    public boolean isDoubleHungerDrain() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_DOUBLE_HUNGER_DRAIN, false);
    }
    
    public void setDoubleHungerDrain(boolean doubleHungerDrain) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_DOUBLE_HUNGER_DRAIN, doubleHungerDrain);
    }
    
    public int getMobCount() {
        return ChallengeSettings.getIntOption(getId(), SETTING_MOB_COUNT, DEFAULT_MOB_COUNT);
    }
    
    public void setMobCount(int mobCount) {
        // Out-of-range counts are stored clamped, so 0 becomes 1 and 80 becomes 50.
        mobCount = Math.max(1, Math.min(50, mobCount)); // Clamp between 1 and 50
        ChallengeSettings.setIntOption(getId(), SETTING_MOB_COUNT, mobCount);
    }

    /**
     * Called when player eats food
     */
    public void onPlayerEat(class_1657 player) {
        // Returns before any spawning unless the challenge is enabled, both player checks pass,
        // and the player's world is a class_3218. That pattern binding supplies the world used for
        // every spawn below.
        if (!isEnabled() || player.method_7325() || player.method_68878() || !(player.method_73183() instanceof class_3218 world)) return;

        // Determine how many mobs to spawn
        int mobCount = getMobCount();
        int successfulSpawns = 0;
        String firstMobName = null;
        
        // Spawn multiple mobs based on count
        for (int i = 0; i < mobCount; i++) {
            // Get a random mob type (with optional boss inclusion)
            class_1299<?> mobType = MobRegistry.getRandomMob(isIncludeBosses());
            
            // Spawn near the player with random spread in forward direction
            float maxSpawnDistance = getSpawnDistance();
            // The distance is redrawn for each mob, and the setting is reread on every iteration.
            // With the default 3.0, a mob lands from 0 up to just under 3 blocks along the look
            // direction, before the jitter stretches it.
            float actualSpawnDistance = (float) (Math.random() * maxSpawnDistance); // Random distance from 0 to max
            
            // Get player's forward direction
            class_243 lookVec = player.method_5828(1.0F);
            
            // Add some random variation to the forward direction
            double randomOffsetX = (Math.random() - 0.5) * 0.5; // ±0.25
            double randomOffsetZ = (Math.random() - 0.5) * 0.5;
            
            // Calculate spawn position in forward direction
            double x = player.method_23317() + (lookVec.field_1352 + randomOffsetX) * actualSpawnDistance;
            double z = player.method_23321() + (lookVec.field_1350 + randomOffsetZ) * actualSpawnDistance;
            // Only the first and third components of lookVec shift the spot. Height starts at the
            // player's level, and findSuitableSpawnPosition scans down from there.
            double y = player.method_23318();
            
            // Find suitable spawn location
            class_2338 spawnPos = findSuitableSpawnPosition(world, class_2338.method_49637(x, y, z), player);
            
            // Spawn the mob
            try {
                // A null result counts as a failed spawn without throwing. An exception is logged
                // and the loop moves on, so one failed mob does not stop the rest.
                class_1297 mob = mobType.method_47821(world, spawnPos, class_3730.field_16467);
                if (mob != null) {
                    successfulSpawns++;
                    // Only the first successful mob's name is kept, because the single-spawn
                    // message is shown only when exactly one spawn succeeded.
                    if (firstMobName == null) {
                        firstMobName = mob.method_5477().getString();
                    }
                }
            } catch (Exception e) {
                // Some mobs may fail to spawn in certain conditions
                System.err.println("Failed to spawn mob: " + e.getMessage());
            }
        }
        
        // Show message for successful spawns
        if (successfulSpawns > 0) {
            // Zero successes send no message, one names the mob, and two or more report only the
            // count.
            if (successfulSpawns == 1) {
                player.method_7353(
                    class_2561.method_43469("challenges6t4.challenge.mob_spawn_on_eat.spawned_single", firstMobName),
                    true
                );
            } else {
                player.method_7353(
                    class_2561.method_43469("challenges6t4.challenge.mob_spawn_on_eat.spawned_multiple", successfulSpawns),
                    true
                );
            }
        }
    }
    
    /**
     * Find a suitable spawn position near the target
     */
    private class_2338 findSuitableSpawnPosition(class_3218 world, class_2338 target, class_1657 player) {
        // Try multiple positions if initial spot is not suitable
        for (int attempt = 0; attempt < 5; attempt++) {
            // Attempt 0 tests the target itself; attempts 1 to 4 shift it randomly.
            class_2338 testPos = target;
            if (attempt > 0) {
                // Add some random offset for subsequent attempts
                int offsetX = (int)((Math.random() - 0.5) * 4);
                // (Math.random() - 0.5) * 4 lies in (-2, 2), and the int cast truncates toward
                // zero. Each retry therefore moves at most one block per axis; for example, 1.7
                // becomes 1 and -1.9 becomes -1.
                int offsetZ = (int)((Math.random() - 0.5) * 4);
                testPos = target.method_10069(offsetX, 0, offsetZ);
            }
            
            // Find ground level
            for (int y = testPos.method_10264(); y >= world.method_31607(); y--) {
                class_2338 checkPos = new class_2338(testPos.method_10263(), y, testPos.method_10260());
                class_2338 spawnPos = checkPos.method_10084();
                
                // Check if spawn position is valid (free space above solid ground)
                if (isValidSpawnPosition(world, spawnPos)) {
                    return spawnPos;
                }
            }
        }
        
        // If all attempts fail, search downward from the player's position
        class_2338 playerPos = player.method_24515();
        // The fallback scans the player's own column the same way. If that also fails, the
        // player's position is returned without any check.
        for (int y = playerPos.method_10264(); y >= world.method_31607(); y--) {
            class_2338 checkPos = new class_2338(playerPos.method_10263(), y, playerPos.method_10260());
            class_2338 spawnPos = checkPos.method_10084();
            if (isValidSpawnPosition(world, spawnPos)) {
                return spawnPos;
            }
        }
        
        // Nothing suitable found, use the player's position
        return playerPos;
    }
    
    /**
     * Check if a position is suitable for spawning
     */
    private boolean isValidSpawnPosition(class_3218 world, class_2338 pos) {
        // Check if position is air, fluid or not a solid block
        class_2680 blockState = world.method_8320(pos);
        // A spot is rejected only when it is non-air, holds no fluid and passes the solidity test.
        // Air, any fluid, or a block failing that test are all accepted here.
        if (!blockState.method_26215() && blockState.method_26227().method_15769() && blockState.method_26212(world, pos)) {
            return false;
        }
        
        // Check if there's solid ground below (not needed in fluid)
        class_2338 below = pos.method_10074();
        // Ground support is required only when the spot holds no fluid, so mobs may spawn inside
        // fluid with no floor.
        if (blockState.method_26227().method_15769() && !world.method_8320(below).method_26212(world, below)) {
            return false;
        }
        
        // Check if the block above is free
        class_2338 above = pos.method_10084();
        // The block above must also fail the solidity test, whatever the spot itself holds.
        if (world.method_8320(above).method_26212(world, above)) {
            return false;
        }
        
        return true;
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://videos.example/mob-spawn-on-eat";
    }
}
