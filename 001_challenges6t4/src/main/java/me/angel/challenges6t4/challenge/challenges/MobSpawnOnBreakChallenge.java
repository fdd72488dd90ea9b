/*
 * Spawns randomly chosen mob types at the position of a block a player broke, and tells the player
 * how many appeared. Two options are stored in ChallengeSettings under this challenge's id:
 * whether bosses may be drawn, and the mob count, which the setter clamps to 1..50. The
 * constructor writes a default only for a key that is not already stored, so values saved earlier
 * survive a new instance. onBlockBroken rereads both options on every call, so a change takes
 * effect at the next break.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.MobRegistry;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

public class MobSpawnOnBreakChallenge extends Challenge {

    private static final int DEFAULT_MOB_COUNT = 1;

    // Setting keys
    private static final String SETTING_INCLUDE_BOSSES = "include_bosses";
    private static final String SETTING_MOB_COUNT = "mob_count";

    public MobSpawnOnBreakChallenge() {
        super(
                "mob_spawn_on_break",
                class_2561.method_43471("challenges6t4.challenge.mob_spawn_on_break.name"),
                class_2561.method_43471("challenges6t4.challenge.mob_spawn_on_break.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.MOB
        );

        // Only set defaults if not already set
        if (!ChallengeSettings.hasOption(getId(), SETTING_INCLUDE_BOSSES)) {
            // Defaults go through the setters, so they are stored the same way as values the user
            // changes.
            setIncludeBosses(false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MOB_COUNT)) {
            // setMobCount clamps its argument, and the default of 1 passes through unchanged.
            setMobCount(DEFAULT_MOB_COUNT);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    // Getters for options - using settings system
    public boolean isIncludeBosses() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_INCLUDE_BOSSES, false);
    }

    public void setIncludeBosses(boolean includeBosses) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_INCLUDE_BOSSES, includeBosses);
    }

    public int getMobCount() {
        return ChallengeSettings.getIntOption(getId(), SETTING_MOB_COUNT, DEFAULT_MOB_COUNT);
    }

    public void setMobCount(int mobCount) {
        // Clamps to the range 1..50: 0 becomes 1, 120 becomes 50 and any negative value becomes 1.
        mobCount = Math.max(1, Math.min(50, mobCount));
        ChallengeSettings.setIntOption(getId(), SETTING_MOB_COUNT, mobCount);
    }

    /**
     * Handles spawning random mobs when a block is broken by a player.
     */
    public void onBlockBroken(class_1657 player, class_2338 pos) {
        // Returns without spawning when the challenge is off or when method_7325 or method_68878
        // of the player reports true.
        if (!isEnabled() || player.method_7325() || player.method_68878()) {
            return;
        }
        
        // Spawning needs a class_3218 world, and any other world type ends the call; the pattern
        // also binds serverWorld for the loop.
        if (!(player.method_73183() instanceof class_3218 serverWorld)) {
            return;
        }
        
        int mobCount = getMobCount();
        int successfulSpawns = 0;
        String firstMobName = null;
        
        // Spawn multiple mobs if configured
        for (int i = 0; i < mobCount; i++) {
            // Each iteration draws its own type and rereads the boss option, so a count of 3 can
            // produce three different mobs.
            class_1299<?> mobType = MobRegistry.getRandomMob(isIncludeBosses());
            
            // An exception from one spawn is printed and the loop moves on, so one failure does
            // not stop the remaining spawns.
            try {
                // Spawn at the broken block position
                class_1297 mob = mobType.method_47821(
                        serverWorld,
                        pos,
                        class_3730.field_16467
                );

                // A null result is neither counted nor named.
                if (mob != null) {
                    successfulSpawns++;

                    // Store the first mob name for display
                    if (firstMobName == null) {
                        // Only the first successful mob's name is kept, and it is shown only when
                        // exactly one spawn succeeded.
                        firstMobName = mob.method_5477().getString();
                    }
                }
            } catch (Exception e) {
                // Failed to spawn the mob
                System.err.println("Failed to spawn mob: " + e.getMessage());
            }
        }
        
        // Notify the player about spawned mobs
        if (successfulSpawns > 0) {
            // One success shows the mob's name and several show the count; with a count of 3 and
            // one null result, the player sees the multiple message with 2.
            if (successfulSpawns == 1) {
                player.method_7353(
                        class_2561.method_43469("challenges6t4.challenge.mob_spawn_on_break.spawned_single", firstMobName),
                        true
                );
            } else {
                player.method_7353(
                        class_2561.method_43469("challenges6t4.challenge.mob_spawn_on_break.spawned_multiple", successfulSpawns),
                        true
                );
            }
        }
    }
}
