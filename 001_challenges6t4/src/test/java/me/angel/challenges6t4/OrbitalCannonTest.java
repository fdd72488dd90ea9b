/*
 * Runs the orbital cannon challenge in a started test game and checks the beams that reach the
 * client. Setup lays stone under the player. Through only(), it makes strikes come every 5 seconds
 * at spawn radius 0 with just the chosen cannon types; tests then enable the challenge by command
 * and advance ticks. Beams are read by reflection from OrbitalCannonClientHandler's static
 * activeBeams list and from their private fields. arrived() adds to the seen set, so each beam is
 * returned once. Teardown disables the challenge and resets its shared options before stopping.
 */
package me.angel.challenges6t4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.challenge.challenges.OrbitalCannonChallenge;
import me.angel.challenges6t4.orbital.OrbitalCannonClientHandler;
import me.angel.challenges6t4.orbital.OrbitalCannonCoordinator;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OrbitalCannonTest {
    /**
     * One challenge instance is shared by every test, so its options carry over unless reset.
     */
    private static final OrbitalCannonChallenge CANNON = Challenges.ORBITAL_CANNON;
    private TestGame game;
    /** Beams the client has shown so far (the client keeps them in a private list). */
    private final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());

    @BeforeEach
    void start() {
        game = TestGame.start();
        class_3218 world = game.server.method_30002();
        // Lays a 7 by 7 stone layer at y 63 around the origin, which the only() Javadoc says the
        // player stands on.
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) world.method_8652(new class_2338(x, 63, z), class_2246.field_10340.method_9564(), 3);
        }
        // only() turns basic off and this consumer turns it back on, so the basic cannon is the
        // only type here.
        only(c -> c.setBasicCannonEnabled(true));
    }

    @AfterEach
    void stop() {
        // Disabling and resetting the shared challenge keeps the next test from inheriting its
        // state.
        game.command("/challenge disable orbital_cannon");
        CANNON.resetOptionsToDefaults();
        game.stop();
        game.client.tickClient(); // out of the world: the client drops its beams
    }

    @Test
    void aStrikeIsMarkedThenFiresABeamThatTheClientKeepsWhileItTicks() throws Exception {
        // The power shows up in the log later as power 5.0.
        CANNON.setExplosionPower(5.0F);
        game.command("/challenge enable orbital_cannon");
        game.ticks(98);
        // After 98 ticks no beam, and so no mark, has reached the client.
        assertTrue(beams().isEmpty());
        game.ticks(1); // 100 ticks (5 seconds) after enabling: the strike is scheduled, its spot marked
        List<Object> marks = arrived();
        assertEquals(2, marks.size());
        // Each mark is static with 59 ticks left, and the next 59 ticks bring no new beam.
        for (Object mark : marks) assertEquals(List.of(true, 59), List.of(field(mark, "staticBeam"), field(mark, "ticksRemaining")));

        game.ticks(59);
        assertTrue(arrived().isEmpty());
        String out = run(1); // the warning is over: the beam fires and the marks fade
        Object beam = single(arrived());
        // The fired beam is not static and carries the basic cannon's colorArgb value.
        assertEquals(List.of(0xFFFF2222, false), List.of(field(beam, "colorArgb"), field(beam, "staticBeam")));
        // It is the only active beam, so the marks are gone.
        assertEquals(List.of(beam), beams());
        int left = (int) field(beam, "ticksRemaining");
        game.client.pressKey("ESCAPE"); // paused: the beam waits
        game.ticks(5);
        // While paused, ticksRemaining stays the same across 5 ticks.
        assertEquals(left, field(beam, "ticksRemaining"));
        game.client.pressKey("ESCAPE");
        // The beam survives left - 1 ticks and one more removes it, so after firing it stays for
        // exactly left client ticks.
        out += run(left - 1);
        // out covers the firing tick and the beam's whole life, and the explosion power is read
        // from it.
        assertTrue(out.contains("power 5.0"), out);
        assertEquals(List.of(beam), beams());
        game.ticks(1);
        assertTrue(beams().isEmpty());
    }

    @Test
    void theClientEasesAFireLaserTowardTheAimsTheServerSends() throws Exception {
        only(c -> c.setFireCannonEnabled(true));
        game.command("/challenge enable orbital_cannon");
        Object laser = firstBeam();
        assertEquals(0xFFFF5500, field(laser, "colorArgb"));
        double start = (double) field(laser, "aimX");
        for (int i = 0; i < 30; i++) {
            // In each step the server ticks, the aim is read, the client ticks, and the target is
            // read after that.
            game.server.tickServer();
            double aim = (double) field(laser, "aimX");
            game.client.tickClient();
            double target = (double) field(laser, "fireTargetX");
            // The client moves the aim a fifth of the way to the target each tick: from 0 toward
            // 10 it goes to 2.0.
            assertEquals(aim + (target - aim) * 0.2, (double) field(laser, "aimX"), 1e-9);
        }
        // Over 30 ticks the aim has left its starting value.
        assertNotEquals(start, field(laser, "aimX"));
    }

    @Test
    void theTerraformBeamWandersEveryTick() throws Exception {
        only(c -> c.setTerraformCannonEnabled(true));
        game.command("/challenge enable orbital_cannon");
        Object beam = firstBeam();
        game.ticks(OrbitalCannonCoordinator.BEAM_VISUAL_STARTUP_TICKS); // from then on the beam reaches the ground
        for (int i = 0; i < 10; i++) {
            Object aim = field(beam, "terraformTargetX");
            game.ticks(1);
            // The target x must differ from the previous tick's value on each of 10 ticks.
            assertNotEquals(aim, field(beam, "terraformTargetX"), "tick " + i);
        }
    }

    @Test
    void eachCannonTypeFiresItsOwnBeam() throws Exception {
        // Each entry pairs a setter that enables one type with the colorArgb int its fired beams
        // must carry.
        List<Map.Entry<Consumer<OrbitalCannonChallenge>, Integer>> colors = List.of(
                Map.entry(c -> { }, 0xFFFF2222), // every type off: the basic cannon
                Map.entry(c -> c.setClusterCannonEnabled(true), 0xFFFF8800),
                Map.entry(c -> c.setFollowLaserCannonEnabled(true), 0xFFFFFF),
                Map.entry(c -> c.setSniperCannonEnabled(true), 0xFF3399FF),
                Map.entry(c -> c.setKnockbackCannonEnabled(true), 0xFFBEE7FF),
                Map.entry(c -> c.setLoveCannonEnabled(true), 0xFFFF69B4),
                Map.entry(c -> c.setFeedCannonEnabled(true), 0xFFC68E17),
                Map.entry(c -> c.setTractorCannonEnabled(true), 0xFFFFFFFF),
                Map.entry(c -> c.setTerraformCannonEnabled(true), 0xFFAA00FF),
                Map.entry(c -> c.setDeathLaserCannonEnabled(true), 0xFF00FF00));
        for (Map.Entry<Consumer<OrbitalCannonChallenge>, Integer> type : colors) {
            // only() resets all options first, so the previous entry's type is off again.
            only(type.getKey());
            game.command("/challenge enable orbital_cannon");
            List<Object> fired = new ArrayList<>();
            // Marks are filtered out; the loop waits up to 400 ticks for a non-static beam.
            for (int i = 0; i < 400 && fired.isEmpty(); i++) {
                game.ticks(1);
                fired = arrived().stream().filter(b -> !(boolean) field(b, "staticBeam")).toList();
            }
            assertFalse(fired.isEmpty());
            // Every beam in the first batch fired must carry the type's value.
            for (Object beam : fired) assertEquals(type.getValue(), field(beam, "colorArgb"));
            // The seen set keeps this type's beams from being counted for the next type.
            game.command("/challenge disable orbital_cannon");
        }
    }

    @Test
    void volleyOptionsSetHowManyStrikesComeAndWhetherTheyAreMarked() throws Exception {
        // Warning particles are off, so no marks are shown; three strikes come per volley, and
        // they are not sequential.
        CANNON.setWarningParticlesEnabled(false);
        CANNON.setStrikesPerVolley(3);
        CANNON.setSequentialStrikesEnabled(false);
        game.command("/challenge enable orbital_cannon");
        game.ticks(99);
        assertTrue(beams().isEmpty(), "no marks without warning particles");
        game.ticks(60);
        // By 159 ticks the three strikes have reached the client.
        assertEquals(3, arrived().size());
        // Not sequential: each slot strikes again as soon as its beam ends, its 5 seconds being over.
        int again = 0;
        for (int i = 0; i < 170; i++) {
            game.ticks(1);
            again += arrived().size();
        }
        // Exactly three more beams arrive over the next 170 ticks.
        assertEquals(3, again);
    }

    /** Strikes every 5 seconds, aimed at the player (who stands on the stone), of the given types only. */
    private static void only(Consumer<OrbitalCannonChallenge> types) {
        // Resetting first clears every setter a previous test called. Basic is turned off after
        // the reset, so the consumer alone decides which types fire.
        CANNON.resetOptionsToDefaults();
        CANNON.setIntervalSeconds(5);
        CANNON.setSpawnRadius(0.0F);
        CANNON.setBasicCannonEnabled(false);
        types.accept(CANNON);
    }

    /** Ticks until a beam (not a mark) reaches the client, for at most 200 ticks. */
    private Object firstBeam() throws Exception {
        // Returns null when no beam arrives within 200 ticks. Marks met on the way are consumed by
        // arrived() and are not returned again.
        Object beam = null;
        for (int i = 0; i < 200 && beam == null; i++) {
            game.ticks(1);
            beam = arrived().stream().filter(b -> !(boolean) field(b, "staticBeam")).findFirst().orElse(null);
        }
        return beam;
    }

    /** The beams that reached the client since the last call. */
    private List<Object> arrived() throws Exception {
        List<Object> fresh = new ArrayList<>();
        for (Object beam : beams()) {
            // add is true only the first time a beam object is seen.
            if (seen.add(beam)) fresh.add(beam);
        }
        return fresh;
    }

    private static List<?> beams() throws Exception {
        Field list = OrbitalCannonClientHandler.class.getDeclaredField("activeBeams");
        list.setAccessible(true);
        // The list is a static field, hence get(null), and List.copyOf gives a snapshot that later
        // client ticks cannot change.
        return List.copyOf((List<?>) list.get(null));
    }

    private static Object field(Object beam, String name) {
        try {
            // getDeclaredField looks only at the beam's own class, not at its superclasses.
            Field f = beam.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(beam);
        } catch (ReflectiveOperationException e) {
            // Checked reflection errors are wrapped so this method can be called from lambdas.
            throw new IllegalStateException(e);
        }
    }

    private static Object single(List<Object> list) {
        assertEquals(1, list.size());
        return list.get(0);
    }

    private String run(int ticks) {
        // Returns only the log written during these ticks.
        int from = TestGame.output().length();
        game.ticks(ticks);
        return TestGame.output().substring(from);
    }
}
