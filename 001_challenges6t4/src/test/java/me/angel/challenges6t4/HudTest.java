/*
 * Renders every registered HUD layer into a recording draw context and checks the lines, each
 * "text @x,y #colour", and the fill rectangles it records. The challenge and modifier panels
 * appear on join and fade by game ticks, K pins them, and the notification flag suppresses them on
 * rejoin. Timers are checked against wall-clock time and pausing. Sync payloads sent straight
 * through ServerPlayNetworking are checked on the client's registry objects.
 */
package me.angel.challenges6t4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import me.angel.challenges6t4.challenge.ChallengeRegistry;
import me.angel.challenges6t4.challenge.challenges.FasterMobsChallenge;
import me.angel.challenges6t4.challenge.challenges.GiftChallenge;
import me.angel.challenges6t4.client.ActiveChallengesOverlay;
import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;
import me.angel.challenges6t4.network.ChallengeNetworking.ChallengeSyncPayload;
import me.angel.challenges6t4.network.ModifierNetworking.ModifierSyncPayload;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;

class HudTest {
    @Test
    void joiningShowsFadingChallengeAndModifierPanelsAndKKeepsThemShown() {
        TestGame game = TestGame.start();
        game.command("/challenge enable faster_mobs");
        Modifier gravity = ModifierRegistry.getModifier("gravity");
        gravity.setEnabled(true);
        List<String> panels = List.of("Active Challenges: @10,7 #FFFFFF55", "Faster Mobs @10,18 #FFFFFFFF",
                "Active Modifiers: @10,32 #FFAA55FF", "Gravity: [1.00x] @10,43 #FFFFFFFF");
        // Three hundred rendered frames change nothing, so the fade is driven only by ticks.
        for (int frame = 0; frame < 300; frame++) hud(game);
        assertEquals(panels, hud(game).drawn(), "frames do not count the toast down");
        // After 161 ticks the header's colour has changed to #F8FFFF55, and both panel
        // backgrounds, the fills at x=5, draw 0x7F000000. Thirty-nine more ticks, 200 in all, and
        // nothing is drawn.
        game.ticks(161);
        class_332 fading = hud(game);
        assertTrue(fading.drawn().contains("Active Challenges: @10,7 #F8FFFF55"), fading.drawn().toString());
        assertEquals(List.of(0x7F000000, 0x7F000000), fading.fills().stream().filter(f -> f[0] == 5).map(f -> f[4]).toList());
        game.ticks(39);
        assertTrue(hud(game).drawn().isEmpty());

        // With the panels pinned they are still shown after 250 ticks. They draw nothing while
        // nothing is active and return once it is, and a second K followed by one tick hides them.
        game.client.pressKey("K");
        game.ticks(250);
        assertEquals(panels, hud(game).drawn());
        game.command("/challenge disable faster_mobs");
        gravity.setEnabled(false);
        assertTrue(hud(game).drawn().isEmpty());
        game.command("/challenge enable faster_mobs");
        gravity.setEnabled(true);
        assertEquals(panels, hud(game).drawn(), "a pinned panel shows again");
        game.client.pressKey("K");
        game.ticks(1);
        assertTrue(hud(game).drawn().isEmpty());

        // The notification flag is static and so outlives the rejoin: with it off the new game
        // shows no panels, and turning it back on and rejoining shows all four.
        ActiveChallengesOverlay.toggleNotifications();
        game = rejoin(game);
        assertTrue(hud(game).drawn().isEmpty());
        ActiveChallengesOverlay.toggleNotifications();
        game = rejoin(game);
        assertEquals(panels, hud(game).drawn());
        game.command("/challenge disable faster_mobs");
        gravity.setEnabled(false);
        game.stop();
    }

    /**
     * Timer lines are found by their colour suffix: real time at y=2 and speedrun at y=19. About
     * 120 ms of waiting must read between 0:00.01 and under a second. While paused the speedrun
     * value stays frozen and the real-time value keeps moving.
     */
    @Test
    void theRealTimeAndSpeedrunTimersCountWallTimeStopWhilePausedAndAreSavedInTheWorldFolder() throws Exception {
        TestGame game = TestGame.start();
        ModifierRegistry.getModifier("real_time_timer").setEnabled(true);
        ModifierRegistry.getModifier("speedrun_timer").setEnabled(true);
        waitTicks(game);
        String realTime = timer(game.client.renderFrame(), "#FF55FFFF");
        String speedrun = timer(game.client.renderFrame(), "#FF55FF55");
        assertTrue(realTime.matches("0:00\\.\\d\\d @\\d+,2") && !realTime.startsWith("0:00.00"), realTime);
        assertTrue(speedrun.matches("0:00\\.\\d\\d @\\d+,19") && !speedrun.startsWith("0:00.00"), speedrun);

        game.client.pressKey("ESCAPE");
        waitTicks(game);
        List<String> paused = game.client.renderFrame();
        assertEquals(speedrun, timer(paused, "#FF55FF55"));
        assertNotEquals(realTime, timer(paused, "#FF55FFFF"));
        game.client.pressKey("ESCAPE");

        // Stopping the game and ticking the client once writes both timers to files in saves/world
        // as seconds, each expected to be above 0 and below 60.
        game.stop();
        game.client.tickClient();
        for (String file : new String[] {"challenges6t4_realtime_timer.txt", "challenges6t4_speedrun_timer.txt"}) {
            double saved = Double.parseDouble(Files.readString(TestGame.RUN_DIR.resolve("saves/world").resolve(file)).trim());
            assertTrue(saved > 0 && saved < 60, file + " " + saved);
        }
        ModifierRegistry.getModifier("real_time_timer").setEnabled(false);
        ModifierRegistry.getModifier("speedrun_timer").setEnabled(false);
    }

    @Test
    void syncPayloadsReachTheClientAndAGiftMessageResetsTheGiftTimer() {
        TestGame game = TestGame.start();
        // Each payload carries an enabled map and a settings map, and one tick later the client's
        // objects hold exactly those values.
        ServerPlayNetworking.send(game.player, new ChallengeSyncPayload(Map.of("faster_mobs", true),
                Map.of("faster_mobs", Map.of("speed_multiplier", 2.5f))));
        ServerPlayNetworking.send(game.player, new ModifierSyncPayload(Map.of("gravity", true), Map.of("gravity", 0.5)));
        game.ticks(1);
        FasterMobsChallenge fasterMobs = (FasterMobsChallenge) ChallengeRegistry.getChallenge("faster_mobs");
        assertTrue(fasterMobs.isEnabled());
        assertEquals(2.5f, fasterMobs.getSpeedMultiplier());
        Modifier gravity = ModifierRegistry.getModifier("gravity");
        assertTrue(gravity.isEnabled());
        assertEquals(0.5, gravity.getValue());
        game.command("/challenge disable faster_mobs");
        gravity.setEnabled(false);

        // assumeTrue skips, rather than fails, the rest of the test outside the season.
        assumeTrue(GiftChallenge.isGiftSeasonActive(), "the Gift challenge is only offered in December");
        game.command("/challenge enable gift");
        // After 40 ticks the countdown shows 57s. Plain chat text with the same words leaves it
        // unchanged, and only the translatable received_item message resets it to 1m.
        game.ticks(40);
        assertTrue(game.client.renderFrame().stream().anyMatch(l -> l.startsWith("57s @")));
        game.player.method_7353(class_2561.method_43470("You received a gift item!"), false);
        assertTrue(game.client.renderFrame().stream().anyMatch(l -> l.startsWith("57s @")));
        game.player.method_7353(class_2561.method_43469("challenges6t4.challenge.gift.received_item", "Apple"), false);
        assertTrue(game.client.renderFrame().stream().anyMatch(l -> l.startsWith("1m @")));
        game.command("/challenge disable gift");
        game.stop();
    }

    /** Draws the HUD layers as a frame without a screen does, and returns what was drawn. */
    private static class_332 hud(TestGame game) {
        // A new context is made on each call, so drawn() and fills() hold only this frame.
        class_332 context = new class_332();
        for (HudElement layer : HudElementRegistry.LAYERS.values()) layer.render(context, game.client.method_61966());
        return context;
    }

    /**
     * Stops the game, ticks the client once so leaving completes, then starts a fresh game and
     * ticks once so the join hooks run.
     */
    private static TestGame rejoin(TestGame game) {
        game.stop();
        game.client.tickClient();
        TestGame again = TestGame.start();
        again.ticks(1);
        return again;
    }

    /**
     * Four 30 ms sleeps, each followed by a tick, give the timers about 120 ms of wall time to
     * count.
     */
    private static void waitTicks(TestGame game) throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(30);
            game.ticks(1);
        }
    }

    private static String timer(List<String> frame, String colour) {
        return frame.stream().filter(l -> l.endsWith(colour)).findFirst().orElseThrow().replace(" " + colour, "");
    }
}
