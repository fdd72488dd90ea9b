/*
 * Sends the mod's challenge and modifier payloads from the test client, runs one tick, and checks
 * the log written in that tick along with the stored challenge and modifier state. Operators get
 * chat feedback and, for challenge changes, a sync back to the client, which is logged as the
 * SYNCED line. Non-operators are refused and unknown ids are reported, and neither case logs a
 * sync. The last test needs no game: it encodes the two sync payloads with their codecs and
 * decodes them from the same buffer.
 */
package me.angel.challenges6t4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.modifier.Modifiers;
import me.angel.challenges6t4.network.ChallengeNetworking.ChallengeOptionsUpdatePayload;
import me.angel.challenges6t4.network.ChallengeNetworking.ChallengeSyncPayload;
import me.angel.challenges6t4.network.ChallengeNetworking.ChallengeUpdatePayload;
import me.angel.challenges6t4.network.ModifierNetworking.ModifierSyncPayload;
import me.angel.challenges6t4.network.ModifierNetworking.ModifierUpdatePayload;
import me.angel.challenges6t4.network.ModifierNetworking.ModifierValueUpdatePayload;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import org.junit.jupiter.api.Test;

class PayloadsTest {
    /**
     * The line holds a fixed count, so it matches only while the sync carries 31 challenges.
     */
    private static final String SYNCED = "Received challenge state sync from server - 31 challenges";

    @Test
    void challengeUpdateTogglesForAnOperatorWithFeedbackAndSync() {
        TestGame game = TestGame.start();
        // Enabling logs both the operator's chat confirmation and the client's sync line within
        // one tick.
        String out = send(game, new ChallengeUpdatePayload("no_exp", true));
        assertTrue(out.contains("[chat Steve] [6T4] Challenge 'No EXP' enabled and synced to all players."), out);
        assertTrue(out.contains(SYNCED), out);
        assertTrue(Challenges.NO_EXP.isEnabled());
        send(game, new ChallengeUpdatePayload("no_exp", false));
        assertFalse(Challenges.NO_EXP.isEnabled());
        game.stop();
    }

    @Test
    void optionsUpdateStoresEachValueByTypeSanitizesBlockIdsAndResetsDefaults() {
        TestGame game = TestGame.start();
        // Each value has a different boxed type: Integer, Float, Long and Boolean.
        Object[][] sent = {{"fall_height", 30}, {"spawn_radius", 2.5f}, {"intensity", 9L}, {"reset_defaults", false}};
        for (Object[] option : sent) {
            String out = send(game, new ChallengeOptionsUpdatePayload("block_rain", (String) option[0], option[1]));
            // equals on boxed numbers also compares their type, so an Integer 30 would not match a
            // stored Long 30. Each value must therefore be stored as the type it was sent with.
            assertEquals(option[1], option("block_rain", option[0]));
            // The message prints the value's toString, such as 2.5 for the Float and false for the
            // Boolean.
            assertTrue(out.contains("[6T4] Challenge option '" + option[0] + "' updated to '" + option[1]
                    + "' and synced to all players."), out);
            assertTrue(out.contains(SYNCED), out);
        }
        // Surrounding spaces are trimmed before the id is stored.
        send(game, new ChallengeOptionsUpdatePayload("block_rain", "block_id", " minecraft:stone "));
        assertEquals("minecraft:stone", option("block_rain", "block_id"));
        send(game, new ChallengeOptionsUpdatePayload("block_rain", "block_id", "no such block!"));
        // An id that names no block is replaced by random.
        assertEquals("random", option("block_rain", "block_id"));
        // A Double has no tag on the wire: it arrives as null and nothing is stored.
        assertTrue(send(game, new ChallengeOptionsUpdatePayload("block_rain", "fall_height", 12.0))
                .contains("updated to 'null'"));
        // The value stored by the first loop, 30, is kept.
        assertEquals(30, option("block_rain", "fall_height"));

        String out = send(game, new ChallengeOptionsUpdatePayload("block_rain", "reset_defaults", true));
        assertTrue(out.contains("[6T4] 'Block Rain' options reset to defaults and synced to all players."), out);
        assertTrue(out.contains(SYNCED), out);
        // The reset restores intensity 1 and fall height 50.
        assertEquals(1, Challenges.BLOCK_RAIN.getIntensity());
        assertEquals(50, Challenges.BLOCK_RAIN.getFallHeight());
        game.stop();
    }

    @Test
    void optionsUpdateAndResetRefreshAnActiveRain() {
        TestGame game = TestGame.start();
        send(game, new ChallengeUpdatePayload("anvil_rain", true));
        String out = send(game, new ChallengeOptionsUpdatePayload("anvil_rain", "intensity", 10));
        // Raising the intensity of the running rain spawns more than two anvils within that one
        // tick.
        assertTrue(anvils(out) > 2, out);
        out = send(game, new ChallengeOptionsUpdatePayload("anvil_rain", "reset_defaults", true));
        // After the reset, no anvil spawns in that tick.
        assertEquals(0, anvils(out), out);
        send(game, new ChallengeUpdatePayload("anvil_rain", false));
        game.stop();
    }

    @Test
    void modifierUpdatesToggleAndClampValuesForAnOperator() {
        TestGame game = TestGame.start();
        String out = send(game, new ModifierUpdatePayload("movement_speed", true));
        assertTrue(out.contains("[chat Steve] [6T4] Modifier 'Movement Speed' enabled."), out);
        assertTrue(Modifiers.MOVEMENT_SPEED.isEnabled());
        out = send(game, new ModifierValueUpdatePayload("movement_speed", 9.0));
        // The message echoes the sent 9.0, while the stored value is clamped to 5.0.
        assertTrue(out.contains("[chat Steve] [6T4] Modifier 'Movement Speed' value set to 9.0."), out);
        assertEquals(5.0, Modifiers.MOVEMENT_SPEED.getValue());
        send(game, new ModifierValueUpdatePayload("movement_speed", 0.1));
        send(game, new ModifierUpdatePayload("movement_speed", false));
        assertFalse(Modifiers.MOVEMENT_SPEED.isEnabled());
        game.stop();
    }

    @Test
    void nonOperatorsAreRefusedAndUnknownIdsReported() {
        TestGame game = TestGame.start();
        class_3222 alex = game.server.connectPlayer("Alex", false);
        // The client switches to this non-operator player, so the payloads below are sent as it.
        game.client.joinWorld(alex);
        String out = send(game, new ChallengeUpdatePayload("gift", true))
                + send(game, new ChallengeOptionsUpdatePayload("anvil_rain", "intensity", 10))
                + send(game, new ModifierUpdatePayload("gravity", true))
                + send(game, new ModifierValueUpdatePayload("gravity", 2.0));
        assertTrue(out.contains("[chat Alex] [6T4] You need OP permissions to change challenge settings."), out);
        assertTrue(out.contains("[chat Alex] [6T4] You need OP permissions to change challenge options."), out);
        // split with limit -1 keeps trailing empty strings, so pieces minus one counts matches
        // even at the end. For aX split on X it gives [a, ] and one match, where the default limit
        // gives [a] and none. Both modifier payloads must be refused.
        assertEquals(2, out.split("You need OP permissions to change modifier settings\\.", -1).length - 1, out);
        assertFalse(out.contains(SYNCED), out);
        // No refused change reached the state: each value still reads as before the sends.
        assertFalse(Challenges.GIFT.isEnabled());
        assertEquals(1, Challenges.ANVIL_RAIN.getIntensity());
        assertFalse(Modifiers.GRAVITY.isEnabled());
        assertEquals(1.0, Modifiers.GRAVITY.getValue());

        // Back to the operator, so the failures below come from unknown ids rather than from
        // permissions.
        game.client.joinWorld(game.player);
        out = send(game, new ChallengeUpdatePayload("chunk_swap", true))
                + send(game, new ChallengeOptionsUpdatePayload("chunk_swap", "x", 1))
                + send(game, new ModifierUpdatePayload("flying", true))
                + send(game, new ModifierValueUpdatePayload("flying", 2.0));
        // Both chunk_swap payloads report the challenge missing, and both flying payloads report
        // the modifier missing.
        assertEquals(2, out.split("\\[chat Steve\\] \\[6T4\\] Challenge not found: chunk_swap", -1).length - 1, out);
        assertEquals(2, out.split("\\[chat Steve\\] \\[6T4\\] Modifier not found: flying", -1).length - 1, out);
        assertFalse(out.contains(SYNCED), out);
        game.stop();
    }

    @Test
    void syncPayloadsKeepEveryValueTypeThroughTheirCodecs() {
        // A HashMap is used because the expected copy must hold a null value, which Map.of
        // rejects.
        Map<String, Object> options = new HashMap<>();
        options.put("bool", true);
        options.put("int", 3);
        options.put("float", 2.5f);
        options.put("long", 5_000_000_000L);
        options.put("string", "minecraft:stone");
        options.put("double", 0.1);
        options.put("whole_float", 4.0f);
        options.put("unsent", new Object());
        Map<String, Object> expected = new HashMap<>(options);
        // After decoding, the Double comes back as a Float, the whole-number Float as an Integer,
        // and the unsupported object as null under its key.
        expected.put("double", 0.1f);
        expected.put("whole_float", 4);
        expected.put("unsent", null);
        ChallengeSyncPayload sync = roundTrip(ChallengeSyncPayload.CODEC,
                new ChallengeSyncPayload(Map.of("gift", true, "no_exp", false), Map.of("gift", options)));
        // The challenge on and off states pass through unchanged.
        assertEquals(Map.of("gift", true, "no_exp", false), sync.challengeStates());
        assertEquals(Map.of("gift", expected), sync.challengeOptions());

        ModifierSyncPayload modifiers = new ModifierSyncPayload(Map.of("gravity", true), Map.of("gravity", 0.25));
        // Modifier states and values come back equal after the round trip.
        assertEquals(modifiers, roundTrip(ModifierSyncPayload.CODEC, modifiers));
    }

    private static <T> T roundTrip(net.minecraft.class_9139<class_9129, T> codec, T payload) {
        // One fresh buffer is written and then read back.
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    private static String send(TestGame game, class_8710 payload) {
        int from = TestGame.output().length();
        // The payload leaves the client; one tick lets the server handle it and write its output.
        ClientPlayNetworking.send(payload);
        game.ticks(1);
        return TestGame.output().substring(from);
    }

    private static Object option(String challenge, Object key) {
        // The key is an Object, so option[0] can be passed without a cast.
        return ChallengeSettings.getChallengeOptions(challenge).get(key);
    }

    private static long anvils(String out) {
        // Counts the log lines for anvil spawns.
        return out.lines().filter(l -> l.startsWith("[spawn] minecraft:anvil")).count();
    }
}
