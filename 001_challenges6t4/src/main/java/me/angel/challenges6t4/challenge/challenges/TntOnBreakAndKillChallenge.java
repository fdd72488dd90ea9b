package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;

import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

/**
 * TNT On Block Breaker and Mob Killer challenge.
 * When a player breaks a block, spawn a primed TNT at that location.
 * When a mob dies, spawn a primed TNT at that location with the killer as igniter.
 */
public class TntOnBreakAndKillChallenge extends Challenge {

    public TntOnBreakAndKillChallenge() {
        super(
            "tnt_on_break_and_kill",
            class_2561.method_43471("challenges6t4.challenge.tnt_on_break_and_kill.name"),
            class_2561.method_43471("challenges6t4.challenge.tnt_on_break_and_kill.description"),
            false,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.ENVIRONMENTAL
        );
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {}

    @Override
    public void onDisable() {}

    /**
     * Handle when a block is broken – spawn TNT at that position.
     */
    public void onBlockBroken(class_1657 player, class_2338 pos) {
        if (!isEnabled() || player.method_7325() || player.method_68878()) return;
        // TNT is spawned only in a server world; any other world returns without effect.
        if (!(player.method_73183() instanceof class_3218 serverWorld)) return;

        // Block coordinates are centered on x and z only. A block at (10, 64, -3) gets TNT at
        // (10.5, 64, -2.5).
        spawnTnt(serverWorld, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, player);
    }

    /**
     * Handle when a mob dies – spawn TNT at the mob's death position.
     */
    public void onMobDeath(class_1309 entity) {
        if (!isEnabled() || entity.method_73183().method_8608()) return;
        if (!(entity.method_73183() instanceof class_3218 serverWorld)) return;

        class_1309 killer = entity.method_6124();
        // The TNT appears at the entity's exact position, and whatever killer value is returned is
        // passed on as the igniter.
        spawnTnt(serverWorld, entity.method_23317(), entity.method_23318(), entity.method_23321(), killer);
    }

    /**
     * Spawns a primed TNT entity in the world.
     */
    private void spawnTnt(class_3218 world, double x, double y, double z, class_1309 igniter) {
        // Any exception is printed to stderr and swallowed, so a failed spawn does not propagate
        // into the break or death handling that called it.
        try {
            class_1541 tnt = new class_1541(world, x, y, z, igniter);
            world.method_8649(tnt);
        } catch (Exception e) {
            System.err.println("Failed to spawn TNT: " + e.getMessage());
        }
    }
}
