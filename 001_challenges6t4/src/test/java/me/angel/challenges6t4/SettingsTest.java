/*
 * Checks that challenge and modifier settings are written as JSON under a config folder and read
 * back when the mod starts again. It covers TestGame's integrated server in RUN_DIR and a
 * dedicated server in a directory of its own. The @BeforeAll method writes challenges6t4.json
 * before any test loads the mod, because TestGame.loadMod runs the entrypoints only once per JVM.
 * Enabled flags live in the static Challenges and Modifiers constants shared by every test here,
 * so tests that switch something on switch it off again before they end.
 */
package me.angel.challenges6t4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.Modifiers;
import me.angel.challenges6t4.network.ChallengeNetworking.ChallengeOptionsUpdatePayload;
import me.angel.challenges6t4.network.ModifierNetworking.ModifierUpdatePayload;
import me.angel.challenges6t4.network.ModifierNetworking.ModifierValueUpdatePayload;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SettingsTest {
    /** What a previous game saved, in place before the mod loads. */
    @BeforeAll
    static void savedBeforeTheModLoads() throws IOException {
        // Written here so it is on disk before the first loadMod, whichever test JUnit happens to
        // run first; anvil_rain on and lava_damage off are what the last two tests expect back.
        write(TestGame.RUN_DIR.resolve("config/challenges6t4.json"),
                "{\"enabled\": {\"anvil_rain\": true}, \"options\": {\"cant_breathe_air\": {\"lava_damage\": false}}}");
    }

    @Test
    void settingsAreSavedUnderTheRunDirAndComeBackAfterARestart() throws IOException {
        TestGame game = TestGame.start();
        game.command("/challenge enable no_exp");
        ClientPlayNetworking.send(new ModifierUpdatePayload("real_time_timer", true));
        ClientPlayNetworking.send(new ModifierValueUpdatePayload("heart_count", 20.0));
        // 3_000_000_123 is above Integer.MAX_VALUE (2_147_483_647), so the check after the restart
        // can tell a long kept whole from one narrowed to int.
        ClientPlayNetworking.send(new ChallengeOptionsUpdatePayload("block_rain", "intensity", 3_000_000_123L));
        game.ticks(1);
        Path config = TestGame.RUN_DIR.resolve("config");
        // Challenges are saved to challenges6t4.json; modifiers go to
        // challenges6t4-modifiers.json, which keeps flags under "enabled" and numbers under
        // "values".
        assertTrue(read(config.resolve("challenges6t4.json")).getAsJsonObject("enabled").get("no_exp").getAsBoolean());
        JsonObject modifiers = read(config.resolve("challenges6t4-modifiers.json"));
        assertTrue(modifiers.getAsJsonObject("enabled").get("real_time_timer").getAsBoolean());
        assertEquals(20.0, modifiers.getAsJsonObject("values").get("heart_count").getAsDouble());
        game.stop();

        // Changed in memory only, as a client sync does: the restart must read the files again.
        Challenges.NO_EXP.setEnabledClientSide(false);
        Modifiers.REAL_TIME_TIMER.setEnabledClientSide(false);
        game = TestGame.start();
        // These flags were set off in memory just above, so they can only be true again if the
        // second start reread the files.
        assertTrue(Challenges.NO_EXP.isEnabled());
        assertTrue(Modifiers.REAL_TIME_TIMER.isEnabled());
        assertEquals(20.0, Modifiers.HEART_COUNT.getValue());
        assertEquals(3_000_000_123L, ChallengeSettings.getLongOption("block_rain", "intensity", 0), "a long beyond int range");
        // Reset so tests that run later in this JVM do not find these switched on.
        Challenges.NO_EXP.setEnabled(false);
        Modifiers.REAL_TIME_TIMER.setEnabled(false);
        Modifiers.HEART_COUNT.setValue(10.0);
        game.stop();
    }

    /** A rain challenge saved as enabled was shown enabled after a restart, but nothing fell. */
    @Test
    void aRainChallengeSavedAsEnabledRainsAfterTheStart() {
        TestGame game = TestGame.start();
        assertTrue(Challenges.ANVIL_RAIN.isEnabled());
        // Only output printed during the next 20 ticks is searched, so an anvil logged by an
        // earlier test cannot make this pass.
        int from = TestGame.output().length();
        game.ticks(20);
        assertTrue(TestGame.output().substring(from).contains("[spawn] minecraft:anvil at"));
        game.stop();
    }

    /** On a dedicated server, a gravity modifier restored first stopped the others. */
    @Test
    void aDedicatedServerRestoresEveryModifierFromItsOwnFiles() throws IOException {
        // The mod is loaded without TestGame.start, so no integrated server runs alongside the
        // dedicated one.
        TestGame.loadMod();
        Path dir = Files.createTempDirectory("challenges6t4-dedicated");
        // The dedicated server uses the -server files in its own temporary directory, apart from
        // RUN_DIR.
        write(dir.resolve("config/challenges6t4-server.json"), "{\"enabled\": {\"no_exp\": true}}");
        write(dir.resolve("config/challenges6t4-modifiers-server.json"),
                "{\"enabled\": {\"gravity\": true, \"heart_count\": true, \"movement_speed\": true}}");
        MinecraftServer server = new MinecraftServer(dir, dir.resolve("world"), true);
        server.startServer();
        Modifier[] restored = {Modifiers.GRAVITY, Modifiers.HEART_COUNT, Modifiers.MOVEMENT_SPEED};
        // The id is the failure message, so a failing assert names the modifier that was not
        // restored.
        for (Modifier modifier : restored) assertTrue(modifier.isEnabled(), modifier.getId());
        assertTrue(Challenges.NO_EXP.isEnabled());
        server.stopServer();
        // Read after stopServer, so the flags must still be saved as true once the server has shut
        // down.
        JsonObject saved = read(dir.resolve("config/challenges6t4-modifiers-server.json")).getAsJsonObject("enabled");
        for (Modifier modifier : restored) assertTrue(saved.get(modifier.getId()).getAsBoolean(), modifier.getId());
        assertTrue(read(dir.resolve("config/challenges6t4-server.json")).getAsJsonObject("enabled").get("no_exp").getAsBoolean());

        for (Modifier modifier : restored) modifier.setEnabled(false);
        Challenges.NO_EXP.setEnabled(false);
    }

    /** Can't Breathe Air's lava_damage came back on whatever was saved. */
    @Test
    void lavaDamageSavedOffComesBackOff() {
        TestGame.loadMod();
        // This is false only if the lava_damage option written in @BeforeAll was read at load.
        assertFalse(Challenges.CANT_BREATHE_AIR.isLavaDamageEnabled());
    }

    private static void write(Path file, String json) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
