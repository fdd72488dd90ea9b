/*
 * Checks the rain challenges in a started test game by enabling them, ticking, and reading the
 * spawn, explosion and remove lines written to TestGame.output(). One test drops several rains
 * together and tells them apart by spawn height. Others cover single TNT rain waves with chosen
 * variants, a healing TNT, and profiles built from clamped option values. The last covers the fall
 * damage and tracking rules for mobs from the entity and creeper rains. The rain challenges'
 * options live in shared static instances, so teardown resets six of them before stopping the
 * game.
 */
package me.angel.challenges6t4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.challenge.RefreshableChallenge;
import me.angel.challenges6t4.challenge.challenges.TntRainChallenge;
import me.angel.challenges6t4.network.ChallengeNetworking.ChallengeOptionsUpdatePayload;
import me.angel.challenges6t4.rain.AnvilRainProfile;
import me.angel.challenges6t4.rain.ArrowRainProfile;
import me.angel.challenges6t4.rain.ChallengingRainHealingTntEntity;
import me.angel.challenges6t4.rain.CreeperRainProfile;
import me.angel.challenges6t4.rain.CreeperRainSpawner;
import me.angel.challenges6t4.rain.EntityRainProfile;
import me.angel.challenges6t4.rain.EntityRainSpawner;
import me.angel.challenges6t4.rain.RainChallengeCoordinator;
import me.angel.challenges6t4.rain.TntRainProfile;
import me.angel.challenges6t4.rain.TridentRainProfile;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_8111;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RainTest {
    private TestGame game;
    private class_3218 world;

    @BeforeEach
    void start() {
        game = TestGame.start();
        world = game.server.method_30002();
    }

    @AfterEach
    void stop() {
        // TNT rain is reset here too, since its tests change many of its options.
        for (RefreshableChallenge rain : List.of(Challenges.TRIDENT_RAIN, Challenges.TNT_RAIN, Challenges.ANVIL_RAIN,
                Challenges.ARROW_RAIN, Challenges.POTION_RAIN, Challenges.BLOCK_RAIN)) {
            rain.resetOptionsToDefaults();
        }
        game.stop();
    }

    @Test
    void eachRainDropsItsKindFromItsFallHeightOnItsIntervalUntilDisabled() {
        // Distinct fall heights put each kind's spawns at its own y, which is 64 plus its fall
        // height: 10 gives 74 and 60 gives 124.
        Challenges.TRIDENT_RAIN.setFallHeight(10);
        Challenges.ANVIL_RAIN.setFallHeight(20);
        Challenges.ARROW_RAIN.setFallHeight(30);
        Challenges.ARROW_RAIN.setIntensity(10); // 77 arrows every tick
        Challenges.ARROW_RAIN.setSpectralArrowsEnabled(true);
        Challenges.POTION_RAIN.setFallHeight(40);
        Challenges.BLOCK_RAIN.setFallHeight(60);
        // The id is given without a namespace, and the log shows it as minecraft:stone.
        Challenges.BLOCK_RAIN.setBlockId("stone");
        String[] ids = {"trident_rain", "anvil_rain", "arrow_rain", "potion_rain", "block_rain"};
        for (String id : ids) game.command("/challenge enable " + id);
        String wave = run(10); // level 1: two of each every 10 ticks
        // Arrows come 77 per tick over 10 ticks, which gives 770, plain or spectral. With 2 of
        // each of the other four kinds the total is 778.
        Object[][] expected = {{"trident", 74, 2}, {"anvil", 84, 2}, {"(spectral_)?arrow", 94, 770},
                {"splash_potion", 104, 2}, {"stone", 124, 2}};
        for (Object[] kind : expected) {
            // The x and z parts may be anything; only the y must match exactly.
            String spawn = "\\[spawn] minecraft:" + kind[0] + " at \\([^,]+, " + kind[1] + "\\.0, .*";
            // kind[2] is unboxed to int and widened to long so it compares equal with count().
            assertEquals((long) (int) kind[2], wave.lines().filter(l -> l.matches(spawn)).count(), spawn);
        }
        assertEquals(778, wave.lines().filter(l -> l.startsWith("[spawn]")).count());
        assertTrue(wave.contains("[spawn] minecraft:spectral_arrow") && wave.contains("[spawn] minecraft:arrow"));
        for (String id : ids) game.command("/challenge disable " + id);
        // Once disabled, the rains spawn nothing during 20 ticks.
        assertFalse(run(20).contains("[spawn]"));
    }

    @Test
    void tntRainDropsOnlyTheVariantsItsOptionsEnable() {
        // Each wave drops exactly one TNT, as tntWave checks, and then waits the given ticks after
        // the rain is off.
        assertTrue(tntWave(t -> t.setNormalTntEnabled(true), 170).contains("[explosion]"));
        assertTrue(tntWave(t -> { }, 170).contains("[explosion]"), "with every variant off normal TNT falls");
        String dud = tntWave(t -> t.setDudTntEnabled(true), 170);
        // A dud is removed without exploding.
        assertTrue(dud.contains("[remove] minecraft:tnt") && !dud.contains("[explosion]"), dud);
        String delayed = tntWave(t -> t.setDelayedTntEnabled(true), 290);
        // A delayed TNT has not exploded 290 ticks after the rain stops, but it has within the
        // next 320.
        assertFalse(delayed.contains("[explosion]"), delayed);
        assertTrue(run(320).contains("[explosion]"));
        String delayedDud = tntWave(t -> t.setDelayedDudTntEnabled(true), 610);
        // The delayed dud is removed without exploding within 610 ticks.
        assertTrue(delayedDud.contains("[remove] minecraft:tnt") && !delayedDud.contains("[explosion]"), delayedDud);

        tntWave(t -> t.setPlacedTntEnabled(true), 0);
        // The placed variant's TNT is looked up as a class_1540 right after the wave.
        class_1540 falling = (class_1540) world.entities().stream().filter(e -> e instanceof class_1540).findFirst().orElseThrow();
        assertFalse(run(200).contains("[explosion]"));
        // Its landing cell is at y 64 below where it was found. After 200 ticks without an
        // explosion, that cell must hold the block state checked next.
        class_2338 landing = new class_2338((int) Math.floor(falling.method_23317()), 64, (int) Math.floor(falling.method_23321()));
        assertEquals(class_2246.field_10375.method_9564(), world.method_8320(landing));
    }

    @Test
    void healingTntHealsTheHurtPlayerNearItWhenItsFuseEnds() {
        // The player is hurt by 6 before the wave, so there is health to restore.
        game.player.method_64397(world, world.method_48963().method_48824(), 6.0F);
        // Fall height 1 and radius 1 drop the TNT close to the player.
        Challenges.TNT_RAIN.setFallHeight(1);
        Challenges.TNT_RAIN.setSpawnRadius(1.0F);
        tntWave(t -> t.setHealingTntEnabled(true), 0);
        class_1297 tnt = world.entities().stream().filter(e -> e instanceof ChallengingRainHealingTntEntity).findFirst().orElseThrow();
        tnt.method_18799(class_243.field_1353); // landed next to the player (the stand-in has no collisions)
        // 161 ticks let the fuse run out. Health must then read 18.0, and the TNT must be removed
        // without an explosion.
        String out = run(161);
        assertEquals(18.0F, game.player.method_6032());
        assertTrue(out.contains("[remove] minecraft:tnt") && !out.contains("[explosion]"), out);
    }

    @Test
    void profilesClampWhatTheOptionsPayloadStored() {
        // Out-of-range values are sent through the options payload and must come back within range
        // from buildProfile.
        send("tnt_rain", "intensity", 15);
        send("tnt_rain", "fall_height", 500);
        send("tnt_rain", "spawn_radius", 0.5F);
        TntRainProfile tnt = Challenges.TNT_RAIN.buildProfile();
        // Intensity 15 becomes level 10, fall height 500 becomes 320, and radius 0.5 becomes 1.0.
        // The List.of comparison also checks boxed types, so the radius is a Double here.
        assertEquals(List.of(10, 15, 320, 1.0), List.of(tnt.intensityLevel(), tnt.spawnEveryTicks(), tnt.fallHeight(), tnt.spawnRadius()));
        send("tnt_rain", "intensity", -3);
        // A negative intensity gives a 30-tick interval.
        assertEquals(30, Challenges.TNT_RAIN.buildProfile().spawnEveryTicks());

        send("trident_rain", "intensity", 0);
        send("trident_rain", "fall_height", 0);
        send("trident_rain", "rain_speed", 0.0F);
        send("trident_rain", "angle_spread", 120.0F);
        TridentRainProfile trident = Challenges.TRIDENT_RAIN.buildProfile();
        // Zero intensity still gives two tridents every 10 ticks. Zero height is raised to 1, zero
        // speed to 0.1, and a spread of 120 is capped at 90.
        assertEquals(List.of(2, 10, 1, 0.1F, 90.0F), List.of(trident.tridentsPerTick(), trident.spawnEveryTicks(), trident.fallHeight(), trident.speed(), trident.angleSpread()));

        send("anvil_rain", "intensity", 99);
        send("anvil_rain", "explosion_chance", 1.5F);
        AnvilRainProfile anvil = Challenges.ANVIL_RAIN.buildProfile();
        // Intensity 99 gives 77 anvils every tick, and a chance of 1.5 is capped at 1.0.
        assertEquals(List.of(77, 1, 1.0F), List.of(anvil.anvilsPerTick(), anvil.spawnEveryTicks(), anvil.explosionChance()));

        send("arrow_rain", "arrow_speed", 9.0F);
        send("arrow_rain", "break_chance", 0.0F);
        send("arrow_rain", "spawn_radius", 500.0F);
        ArrowRainProfile arrow = Challenges.ARROW_RAIN.buildProfile();
        // Speed is capped at 3.0, break chance is raised to 0.01, and radius is capped at 128.0.
        assertEquals(List.of(3.0F, 0.01F, 128.0), List.of(arrow.speed(), arrow.breakChance(), arrow.spawnRadius()));

        send("potion_rain", "max_potion_amplifier", 9);
        // The amplifier is kept between 0 and 5.
        assertEquals(5, Challenges.POTION_RAIN.buildProfile().maxPotionAmplifier());
        send("potion_rain", "max_potion_amplifier", -1);
        assertEquals(0, Challenges.POTION_RAIN.buildProfile().maxPotionAmplifier());

        // A stored block id (e.g. from an edited config) is checked again: unknown ids fall back to random.
        ChallengeSettings.setStringOption("block_rain", "block_id", "no_such_block");
        assertEquals("random", Challenges.BLOCK_RAIN.buildProfile().blockId());
        ChallengeSettings.setStringOption("block_rain", "block_id", " minecraft:stone ");
        // Spaces around a known id are trimmed.
        assertEquals("minecraft:stone", Challenges.BLOCK_RAIN.buildProfile().blockId());
    }

    @Test
    void trackedRainMobsTakeNoFallDamageAndTrackingEndsOnUnload() {
        // These profiles go straight to the coordinator, without any challenge options.
        RainChallengeCoordinator.setEntityActive(new EntityRainProfile(1, 1, 20, 1.0, "zombie"));
        RainChallengeCoordinator.setCreeperActive(new CreeperRainProfile(1, 1, 20, 1.0));
        // Both rains are cleared after one tick, and exactly two non-player mobs exist by then.
        game.ticks(1);
        RainChallengeCoordinator.clearEntity();
        RainChallengeCoordinator.clearCreeper();
        List<class_1309> mobs = world.entities().stream()
                .filter(e -> e instanceof class_1309 && !(e instanceof class_1657)).map(e -> (class_1309) e).toList();
        assertEquals(2, mobs.size());
        for (class_1309 mob : mobs) {
            // Each mob is tracked by one of the two spawners.
            assertTrue(EntityRainSpawner.isTrackedRainEntity(mob.method_5667()) || CreeperRainSpawner.isTrackedCreeper(mob.method_5667()));
            // Tracked mobs refuse damage from the class_8111.field_42345 source, which the player
            // accepts further down. The other source still hurts them, leaving 15.0 health.
            assertFalse(mob.method_64397(world, world.method_48963().method_48795(class_8111.field_42345), 5.0F));
            assertTrue(mob.method_64397(world, world.method_48963().method_48824(), 5.0F));
            assertEquals(15.0F, mob.method_6032());
            // method_31472 is called on each mob; after one more tick, neither spawner tracks its
            // method_5667 id.
            mob.method_31472();
        }
        assertTrue(game.player.method_64397(world, world.method_48963().method_48795(class_8111.field_42345), 5.0F));
        game.ticks(1);
        for (class_1309 mob : mobs) {
            assertFalse(EntityRainSpawner.isTrackedRainEntity(mob.method_5667()) || CreeperRainSpawner.isTrackedCreeper(mob.method_5667()));
        }
    }

    /** One TNT rain wave (intensity 5: one TNT a player every 20 ticks) with only the given variants on, then the rain off. */
    private String tntWave(Consumer<TntRainChallenge> variants, int ticksAfter) {
        TntRainChallenge tnt = Challenges.TNT_RAIN;
        // The output offset is taken before the rain starts, so the TNT spawn line is included.
        int from = TestGame.output().length();
        // Intensity 5 is set and every variant turned off, then the consumer turns some on; with
        // none on, normal TNT falls, as a test above shows.
        tnt.setIntensity(5);
        tnt.setNormalTntEnabled(false);
        tnt.setDudTntEnabled(false);
        tnt.setPlacedTntEnabled(false);
        tnt.setDelayedTntEnabled(false);
        tnt.setDelayedDudTntEnabled(false);
        tnt.setHealingTntEnabled(false);
        variants.accept(tnt);
        game.command("/challenge enable tnt_rain");
        // Nineteen ticks stay under the 20-tick interval, so exactly one TNT falls before the rain
        // is disabled.
        game.ticks(19);
        game.command("/challenge disable tnt_rain");
        // The remaining ticks let the dropped TNT run its course.
        game.ticks(ticksAfter);
        String out = TestGame.output().substring(from);
        assertEquals(1, out.lines().filter(l -> l.startsWith("[spawn] minecraft:tnt")).count(), out);
        return out;
    }

    private void send(String challenge, String option, Object value) {
        ClientPlayNetworking.send(new ChallengeOptionsUpdatePayload(challenge, option, value));
        // One tick lets the server handle the payload and store the option.
        game.ticks(1);
    }

    private String run(int ticks) {
        int from = TestGame.output().length();
        game.ticks(ticks);
        return TestGame.output().substring(from);
    }
}
