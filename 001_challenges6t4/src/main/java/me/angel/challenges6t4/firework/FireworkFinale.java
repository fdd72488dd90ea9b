/*
 * Queues harmless firework launches around a slain dragon and releases them from a shared static
 * list as server ticks pass. trigger returns early unless isEligible holds. It then shows a title
 * to each player in the dragon's world and enqueues 150 barrage launches over the first 600 ticks
 * and 80 grand-finale launches in the 30 ticks after that. tick must be called once per server
 * tick, since each call counts every pending delay down by one.
 */
package me.angel.challenges6t4.firework;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.challenge.challenges.FireworkFrenzyChallenge;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

/**
 * Dragon-death celebration: a large barrage of fireworks plus a grand finale.
 * Launches are spread across ticks via the {@link #tick(MinecraftServer)} queue.
 */
public final class FireworkFinale {

    private static final Random RANDOM = new Random();

    private static final int BARRAGE_COUNT = 150;
    private static final int BARRAGE_SPREAD_TICKS = 600;
    private static final int GRAND_FINALE_COUNT = 80;
    private static final int GRAND_FINALE_WINDOW_TICKS = 30;
    private static final int MIN_EXPLODE_DELAY_TICKS = 20;
    private static final int EXPLODE_DELAY_VARIANCE_TICKS = 20;
    /**
     * Each point takes a uniform angle and a uniform distance up to 48 blocks, which packs points
     * more densely near the center than uniform area sampling would. Heights add 0 to 6 blocks
     * above a point 10 blocks over the dragon.
     */
    private static final float FINALE_RADIUS = 48.0f;
    private static final int FINALE_FLIGHT_DURATION = 30;
    private static final int FINALE_EXPLOSION_EFFECTS = 3;

    private static final List<PendingLaunch> pending = new ArrayList<>();

    private static final class PendingLaunch {
        final class_3218 world;
        final double x;
        final double y;
        final double z;
        int ticksUntilLaunch;

        PendingLaunch(class_3218 world, double x, double y, double z, int ticksUntilLaunch) {
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
            this.ticksUntilLaunch = ticksUntilLaunch;
        }
    }

    private FireworkFinale() {
    }

    /**
     * True only when the firework season is active and at least one of the two firework challenges
     * is enabled.
     */
    public static boolean isEligible() {
        return FireworkFrenzyChallenge.isFireworkSeasonActive()
                && (Challenges.FIREWORK_FRENZY.isEnabled() || Challenges.MOBS_SHOOT_FIREWORKS.isEnabled());
    }

    public static void trigger(class_3218 world, class_1309 dragon) {
        if (!isEligible()) {
            return;
        }
        class_2561 title = class_2561.method_43470("Happy 4th of July!")
                .method_27695(class_124.field_1061, class_124.field_1067);
        for (class_3222 player : world.method_18456()) {
            // Only players in this world receive these packets, and the timing packet is sent
            // before the title packet.
            player.field_13987.method_14364(new class_5905(10, 100, 20));
            player.field_13987.method_14364(new class_5904(title));
        }
        double centerX = dragon.method_23317();
        double centerY = dragon.method_23318() + 10.0;
        double centerZ = dragon.method_23321();
        for (int i = 0; i < BARRAGE_COUNT; i++) {
            double angle = RANDOM.nextDouble() * 2 * Math.PI;
            double dist = RANDOM.nextDouble() * FINALE_RADIUS;
            double x = centerX + Math.cos(angle) * dist;
            double z = centerZ + Math.sin(angle) * dist;
            double y = centerY + RANDOM.nextDouble() * 6.0;
            // Barrage delays range from 0 to 599 ticks.
            int launchDelay = RANDOM.nextInt(BARRAGE_SPREAD_TICKS);
            pending.add(new PendingLaunch(world, x, y, z, launchDelay));
        }
        for (int i = 0; i < GRAND_FINALE_COUNT; i++) {
            double angle = RANDOM.nextDouble() * 2 * Math.PI;
            double dist = RANDOM.nextDouble() * FINALE_RADIUS;
            double x = centerX + Math.cos(angle) * dist;
            double z = centerZ + Math.sin(angle) * dist;
            double y = centerY + RANDOM.nextDouble() * 6.0;
            // Grand-finale delays range from 600 to 629, so these launch right after the barrage
            // window closes.
            int launchDelay = BARRAGE_SPREAD_TICKS + RANDOM.nextInt(GRAND_FINALE_WINDOW_TICKS);
            pending.add(new PendingLaunch(world, x, y, z, launchDelay));
        }
    }

    public static void tick(MinecraftServer server) {
        if (pending.isEmpty()) {
            return;
        }
        List<PendingLaunch> ready = new ArrayList<>();
        for (PendingLaunch launch : pending) {
            // Because the count is decremented before the test, a launch queued with delay n fires
            // on the n-th call to tick, or on the first call when n is 0.
            if (--launch.ticksUntilLaunch <= 0) {
                ready.add(launch);
            }
        }
        // Ready launches are collected first and removed afterwards, because removing from pending
        // inside the for-each loop would throw ConcurrentModificationException.
        pending.removeAll(ready);
        for (PendingLaunch launch : ready) {
            class_1799 stack = FireworkStackFactory.createRandomStack(
                    RANDOM, FINALE_FLIGHT_DURATION, FINALE_EXPLOSION_EFFECTS);
            ChallengingFireworkEntity firework = new ChallengingFireworkEntity(
                    launch.world, launch.x, launch.y, launch.z, stack);
            // With zero damage the entity-damage loop in explodeCustom is skipped. No target is
            // set, so there is no homing, and block breaking keeps its false default, so these
            // rockets are only visual.
            firework.setDamageAmount(0.0f);
            // Fuse of 20 to 39 ticks, counted by ChallengingFireworkEntity from the tick it is
            // spawned.
            firework.setFuseTicks(MIN_EXPLODE_DELAY_TICKS + RANDOM.nextInt(EXPLODE_DELAY_VARIANCE_TICKS));
            launch.world.method_8649(firework);
        }
    }
}
