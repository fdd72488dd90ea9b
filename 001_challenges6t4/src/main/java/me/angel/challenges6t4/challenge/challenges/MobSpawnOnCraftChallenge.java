/*
 * Spawns random mobs near a player after a craft, and also after a smelt when that option is on.
 * Four options are kept in ChallengeSettings: spawn distance, boss eligibility, mob count, and
 * whether smelting counts. The constructor fills only keys that are missing, while
 * resetOptionsToDefaults overwrites all four. For each mob, onPlayerCraft picks a horizontal point
 * along the lookVec direction, jitters it and scales it by a random fraction of the distance.
 * findSuitableSpawnPosition then scans downward for a spot that isValidSpawnPosition accepts,
 * falling back to the player's own column and finally to the player's own block.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.MobRegistry;
import me.angel.challenges6t4.challenge.RefreshableChallenge;

import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

public class MobSpawnOnCraftChallenge extends Challenge implements RefreshableChallenge
{

    /**
     * Default upper bound on the random spawn distance from the player; setSpawnDistance stores
     * whatever value it is given.
     */
    private static final float DEFAULT_SPAWN_DISTANCE = 3.0f;

    private static final int DEFAULT_MOB_COUNT = 1;
    private static final boolean DEFAULT_INCLUDE_BOSSES = false;
    private static final boolean DEFAULT_INCLUDE_SMELTING = true;

    // Setting keys
    private static final String SETTING_SPAWN_DISTANCE = "spawn_distance";
    private static final String SETTING_INCLUDE_BOSSES = "include_bosses";
    private static final String SETTING_MOB_COUNT = "mob_count";
    private static final String SETTING_INCLUDE_SMELTING = "include_smelting";

    // Options limits
    public static final float MIN_DISTANCE = 1.0f;
    public static final float MAX_DISTANCE = 10.0f;

    public MobSpawnOnCraftChallenge()
    {
        super(
                "mob_spawn_on_craft",
                class_2561.method_43471("challenges6t4.challenge.mob_spawn_on_craft.name"),
                class_2561.method_43471("challenges6t4.challenge.mob_spawn_on_craft.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.MOB,
                2
        );

        // Only set defaults if not already set
        if (!ChallengeSettings.hasOption(getId(), SETTING_SPAWN_DISTANCE))
        {
            // Each default is written through its setter only when its key is absent, so stored
            // choices are kept across new instances.
            setSpawnDistance(DEFAULT_SPAWN_DISTANCE);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_INCLUDE_BOSSES))
        {
            setIncludeBosses(DEFAULT_INCLUDE_BOSSES);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MOB_COUNT))
        {
            setMobCount(DEFAULT_MOB_COUNT);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_INCLUDE_SMELTING))
        {
            setIncludeSmelting(DEFAULT_INCLUDE_SMELTING);
        }
    }

    @Override
    public boolean isGameBeatable()
    {
        return true;
    }

    @Override
    public void onEnable()
    {
    }

    @Override
    public void onDisable()
    {
    }

    // Getters for options - using settings system
    public float getSpawnDistance()
    {
        return ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_DISTANCE, DEFAULT_SPAWN_DISTANCE);
    }

    public void setSpawnDistance(float distance)
    {
        ChallengeSettings.setFloatOption(getId(), SETTING_SPAWN_DISTANCE, distance);
    }

    public boolean isIncludeBosses()
    {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_INCLUDE_BOSSES, DEFAULT_INCLUDE_BOSSES);
    }

    public void setIncludeBosses(boolean includeBosses)
    {
        ChallengeSettings.setBooleanOption(getId(), SETTING_INCLUDE_BOSSES, includeBosses);
    }

    public int getMobCount()
    {
        return ChallengeSettings.getIntOption(getId(), SETTING_MOB_COUNT, DEFAULT_MOB_COUNT);
    }

    public void setMobCount(int mobCount)
    {
        mobCount = Math.max(1, Math.min(50, mobCount));
        ChallengeSettings.setIntOption(getId(), SETTING_MOB_COUNT, mobCount);
    }

    public boolean isIncludeSmelting()
    {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_INCLUDE_SMELTING, DEFAULT_INCLUDE_SMELTING);
    }

    public void setIncludeSmelting(boolean includeSmelting)
    {
        ChallengeSettings.setBooleanOption(getId(), SETTING_INCLUDE_SMELTING, includeSmelting);
    }

    /**
     * Overwrites all four options unconditionally, unlike the constructor, which fills only
     * missing keys.
     */
    @Override
    public void resetOptionsToDefaults()
    {
        setSpawnDistance(DEFAULT_SPAWN_DISTANCE);
        setIncludeBosses(DEFAULT_INCLUDE_BOSSES);
        setMobCount(DEFAULT_MOB_COUNT);
        setIncludeSmelting(DEFAULT_INCLUDE_SMELTING);
    }

    /**
     * Each spawn rereads the options and nothing is cached from them, so there is nothing to
     * refresh.
     */
    @Override
    public void refreshCoordinatorIfActive()
    {
        // No persistent coordinator for this challenge - no-op
    }

    public void onPlayerCraft(class_1657 player)
    {
        // Ends the call when the challenge is off or when method_7325 or method_68878 of the
        // player reports true.
        if (!isEnabled() || player.method_7325() || player.method_68878())
        {
            return;
        }

        // Only a class_3218 world continues, and the pattern binds serverWorld for the spawns
        // below.
        if (!(player.method_73183() instanceof class_3218 serverWorld))
        {
            return;
        }

        int mobCount = getMobCount();

        for (int i = 0; i < mobCount; i++)
        {
            // The type, the distance bound and lookVec are all read again on each iteration, so
            // every mob gets its own draw.
            class_1299<?> mobType = MobRegistry.getRandomMob(isIncludeBosses());
            float maxSpawnDistance = getSpawnDistance();
            // Math.random() lies in [0,1), so the distance lies in [0, max): with the default 3.0,
            // a draw of 0.5 gives 1.5 blocks, and a draw near 0 puts the point at the player.
            float actualSpawnDistance = (float) (Math.random() * maxSpawnDistance);
            class_243 lookVec = player.method_5828(1.0F);

            // Add slight randomization to the look direction for multiple mobs
            double randomOffsetX = (Math.random() - 0.5) * 0.5; // ±0.25 variation
            double randomOffsetZ = (Math.random() - 0.5) * 0.5; // ±0.25 variation

            // Each horizontal component of lookVec is shifted by up to ±0.25 and then scaled: a
            // component of 0.6, an offset of 0.1 and a distance of 2 give x + 1.4. The vertical
            // component of lookVec is not used.
            double x = player.method_23317() + (lookVec.field_1352 + randomOffsetX) * actualSpawnDistance;
            double z = player.method_23321() + (lookVec.field_1350 + randomOffsetZ) * actualSpawnDistance;
            double y = player.method_23318(); // Start from player's level

            // method_49637 turns the three doubles into the block position where the search
            // starts.
            class_2338 spawnPos = findSuitableSpawnPosition(serverWorld, class_2338.method_49637(x, y, z), player);

            try
            {
                // The returned entity is ignored and a failure is only printed, so the player sees
                // nothing either way and the loop continues.
                mobType.method_47821(serverWorld, spawnPos, class_3730.field_16467);
            } catch (Exception e)
            {
                System.err.println("Failed to spawn mob: " + e.getMessage());
            }
        }
    }

    public void onPlayerSmelt(class_1657 player)
    {
        // Checks the smelting option first; onPlayerCraft then repeats the other early exits
        // itself.
        if (!isEnabled() || !isIncludeSmelting() || player.method_7325() || player.method_68878())
        {
            return;
        }

        // Use the same crafting logic for smelting
        onPlayerCraft(player);
    }

    private class_2338 findSuitableSpawnPosition(class_3218 world, class_2338 pos, class_1657 player)
    {
        // Try multiple positions around the target area to find a suitable spawn spot
        for (int attempt = 0; attempt < 5; attempt++)
        {
            // Attempt 0 tests the target column itself, and attempts 1 to 4 shift it sideways.
            class_2338 testPos = pos;

            // Add some horizontal variation for different attempts
            if (attempt > 0)
            {
                // The value lies in [-2,2) and the int cast truncates toward zero, so the offset
                // is almost always -1, 0 or 1, and -2 only when random returns exactly 0; a draw
                // of 0.9 gives 1.6, which becomes 1.
                int offsetX = (int) ((Math.random() - 0.5) * 4); // small random offset
                int offsetZ = (int) ((Math.random() - 0.5) * 4); // small random offset
                testPos = pos.method_10069(offsetX, 0, offsetZ);
            }

            // Search downward from the test position to find ground
            for (int y = testPos.method_10264(); y >= world.method_31607(); y--)
            {
                // Scans from the test height down to method_31607 of the world, testing the block
                // one above each y, so the first candidate sits one above the start height.
                class_2338 checkPos = new class_2338(testPos.method_10263(), y, testPos.method_10260());
                class_2338 spawnPos = checkPos.method_10084();

                // The first accepted position is returned, which makes it the highest valid spot
                // in that column.
                if (isValidSpawnPosition(world, spawnPos))
                {
                    return spawnPos;
                }
            }
        }

        // If we can't find a good spot, try the player's exact position
        class_2338 playerPos = player.method_24515();
        // Reached only when all five columns fail; the player's own column is then scanned the
        // same way, and the player's block is returned if that scan fails too.
        for (int y = playerPos.method_10264(); y >= world.method_31607(); y--)
        {
            class_2338 checkPos = new class_2338(playerPos.method_10263(), y, playerPos.method_10260());
            class_2338 spawnPos = checkPos.method_10084();

            if (isValidSpawnPosition(world, spawnPos))
            {
                return spawnPos;
            }
        }

        // Last resort - spawn at player's position
        return playerPos;
    }

    /**
     * Accepts pos only if it is not a fluid-free, non-air block passing method_26212, if it holds
     * fluid or the block below passes method_26212, and if the block above fails method_26212.
     */
    private boolean isValidSpawnPosition(class_3218 world, class_2338 pos)
    {
        class_2680 blockState = world.method_8320(pos);

        // Make sure there's space for a mob
        if (!blockState.method_26215() && blockState.method_26227().method_15769() && blockState.method_26212(world, pos))
        {
            // Rejects a block that is non-air, free of fluid and passes method_26212; air and
            // fluid-filled blocks go on to the next checks.
            return false;
        }

        // Accept positions inside fluid or above a solid block
        class_2338 below = pos.method_10074();
        // inFluidWithoutGround is true only when inFluidOrOnGround is also true, so the combined
        // test reduces to: pos holds fluid, or the block below passes method_26212.
        boolean inFluidWithoutGround = !blockState.method_26227().method_15769() &&
                !world.method_8320(below).method_26212(world, below);
        boolean inFluidOrOnGround = !blockState.method_26227().method_15769() ||
                world.method_8320(below).method_26212(world, below);

        if (inFluidWithoutGround || inFluidOrOnGround)
        {
            // Check if we have enough headroom
            class_2338 above = pos.method_10084();
            // Only the block directly above is checked for headroom, and it must fail
            // method_26212.
            if (!world.method_8320(above).method_26212(world, above))
            {
                return true;
            }
        }

        // Reached when pos has no fluid and the block below fails method_26212, or when the block
        // above passes it.
        return false;
    }

    @Override
    public String getShowcaseVideoUrl()
    {
        return "https://youtu.be/UJ2qJ--DAcA";
    }
}
