/*
 * Drives the challenges menu through a scripted client: it presses keys, clicks widgets by their
 * label and reads each rendered frame as text lines, then checks both the screen text and the
 * challenge, modifier and unlock state the clicks change. Rendered lines carry the text followed
 * by " @x,y", so an assertion can match a label together with its position. Every helper acts on
 * game.client.field_1755, the screen open at that moment, so each test first reaches the menu by
 * pressing ESCAPE and clicking "6T4". Challenge flags, notifications and the search text are
 * static, shared state, so tests put back the parts later tests read before stopping.
 */
package me.angel.challenges6t4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeRegistry;
import me.angel.challenges6t4.client.ActiveChallengesOverlay;
import me.angel.challenges6t4.client.ExperimentalCategoryUnlock;
import me.angel.challenges6t4.client.screen.ChallengesScreen;
import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;
import net.minecraft.class_11909;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import org.junit.jupiter.api.Test;

class ClientMenuTest {
    /**
     * The button is checked from two screens. The first is the one ESCAPE opens in a world, and
     * ESCAPE from the menu must hand back that same instance (assertSame). The second is the
     * screen shown after game.stop().
     */
    @Test
    void the6T4ButtonOnThePauseAndTitleScreensOpensTheChallengesMenu() {
        TestGame game = TestGame.start();
        game.client.pressKey("ESCAPE");
        class_437 pause = game.client.field_1755;
        assertInstanceOf(class_433.class, pause);
        assertTrue(game.client.clickWidget("6T4"));
        assertTrue(frame(game).contains("Challenges Menu @"));
        game.client.pressKey("ESCAPE");
        assertSame(pause, game.client.field_1755);
        game.stop();
        assertInstanceOf(class_442.class, game.client.field_1755);
        assertTrue(game.client.clickWidget("6T4"));
        assertInstanceOf(ChallengesScreen.class, game.client.field_1755);
        game.client.pressKey("ESCAPE");
    }

    @Test
    void theMenuTogglesRowsShowsTheActiveViewDisablesAllAndOpensVideosAndModifiers() {
        // The first row, cant_touch_a, is used throughout: clicking the first "Off" label enables
        // it, and its label then reads "On" at the row's position.
        TestGame game = openMenu();
        assertTrue(frame(game).contains("--= Restriction =-- @") && frame(game).contains("Can't Touch A @21,125"));
        Challenge first = ChallengeRegistry.getChallenge("cant_touch_a");
        assertTrue(game.client.clickWidget("Off"));
        assertTrue(first.isEnabled() && frame(game).contains("On @373,126"));
        assertTrue(game.client.clickWidget("Active Challenges"));
        // The active view lists only enabled rows, so the counter reads "1/..." here. A search
        // matching nothing ("zzz") also hides the heading, and the empty search restores it before
        // Disable All brings the counter to "0/".
        assertTrue(frame(game).contains("--= Active Challenges =--") && counter(game).startsWith("1/"));
        search(game, "zzz");
        assertFalse(frame(game).contains("--= Active Challenges =--"));
        search(game, "");
        assertTrue(game.client.clickWidget("Disable All"));
        assertTrue(!first.isEnabled() && counter(game).startsWith("0/") && frame(game).contains("--= Active Challenges =--"));
        assertTrue(game.client.clickWidget("All Challenges"));

        // Notifications are a static flag, so the test clicks twice to leave it on, the state
        // later tests expect.
        assertTrue(game.client.clickWidget("Notifications: ON"));
        assertFalse(ActiveChallengesOverlay.areNotificationsEnabled());
        assertTrue(game.client.clickWidget("Notifications: OFF"));
        assertTrue(ActiveChallengesOverlay.areNotificationsEnabled());

        // Output only grows, so reading from this offset catches just the "[open]" line the video
        // button prints with the challenge's URL.
        int from = TestGame.output().length();
        assertTrue(game.client.clickWidget("🎥"));
        assertTrue(TestGame.output().substring(from).contains("[open] " + first.getShowcaseVideoUrl()));

        Modifier scale = ModifierRegistry.getModifier("player_scale");
        // The value is moved off 1.0 first so that Reset Values has something to restore; 1.0 is
        // what the test expects back.
        scale.setValue(2.0);
        assertTrue(game.client.clickWidget("Modifiers"));
        int total = ModifierRegistry.getAllModifiers().size();
        assertTrue(frame(game).contains("PLAYER @") && frame(game).contains("Player Scale @21,83"));
        assertTrue(game.client.clickWidget("Off"));
        assertTrue(scale.isEnabled() && frame(game).contains("1/" + total + " modifiers active"));
        assertTrue(game.client.clickWidget("Reset Values"));
        assertEquals(1.0, scale.getValue());
        assertTrue(game.client.clickWidget("Disable All"));
        assertTrue(!scale.isEnabled() && frame(game).contains("0/" + total + " modifiers active"));
        game.stop();
    }

    /**
     * Worked counts: "CAN'T TOUCH!" matches 5 rows once case and punctuation are dropped, the id
     * "cant_touch_red" matches 1, spaces alone count as an empty search and show every row, and
     * "6t4" typed into the field matches nothing and unlocks nothing.
     */
    @Test
    void theSearchIgnoresCaseAndPunctuationAndExperimentalStaysHiddenUntil6T4IsTyped() throws Exception {
        TestGame game = openMenu();
        String all = counter(game).split("/")[1];
        search(game, "CAN'T TOUCH!");
        assertEquals("5/" + all, counter(game));
        search(game, "cant_touch_red");
        assertEquals("1/" + all, counter(game));
        search(game, "   ");
        assertEquals(all + "/" + all, counter(game));
        search(game, "6t4");
        assertEquals("0/" + all, counter(game));
        assertFalse(ExperimentalCategoryUnlock.isUnlocked());
        search(game, "");
        // After this ESCAPE the menu stays open and typed text goes to the screen rather than the
        // field. "6x t4" does not unlock, because the x breaks the sequence, but "6 T 4" does, so
        // spaces and case are ignored.
        game.client.pressKey("ESCAPE");
        assertInstanceOf(ChallengesScreen.class, game.client.field_1755);
        game.client.typeText("6x t4");
        assertFalse(ExperimentalCategoryUnlock.isUnlocked());
        int from = TestGame.output().length();
        game.client.typeText("6 T 4");
        assertTrue(ExperimentalCategoryUnlock.isUnlocked());
        assertTrue(TestGame.output().substring(from).contains("[chat Steve] Experimental challenges unlocked!"));
        // The unlock adds one row to the total and is saved to client_unlock.properties; the newly
        // visible row is found with "dimensional".
        all = String.valueOf(Integer.parseInt(all) + 1);
        assertEquals(all + "/" + all, counter(game));
        assertTrue(Files.exists(TestGame.RUN_DIR.resolve("config/challenges6t4/client_unlock.properties")));
        search(game, "dimensional");
        assertEquals("1/" + all, counter(game));
        search(game, "");
        game.stop();
    }

    /**
     * Records the centre (x+30, y+10) of every visible "Off" toggle, then clicks those same spots
     * after a search has hidden the rows. No challenge may turn on, so hidden rows must not take
     * clicks at their old positions.
     */
    @Test
    void aClickWhereAToggleWasBeforeTypingASearchTogglesNothing() {
        TestGame game = openMenu();
        game.client.renderFrame();
        List<double[]> oldToggles = new ArrayList<>();
        for (class_364 child : game.client.field_1755.children()) {
            if (child instanceof class_339 w && w.field_22764 && w.label().equals("Off")) oldToggles.add(new double[] {w.method_46426() + 30, w.method_46427() + 10});
        }
        assertFalse(oldToggles.isEmpty());
        search(game, "zzz");
        for (double[] spot : oldToggles) click(game, spot[0], spot[1]);
        assertTrue(ChallengeRegistry.getAllChallenges().stream().noneMatch(Challenge::isEnabled));
        search(game, "");
        game.stop();
    }

    /**
     * Shared route into the menu: ESCAPE opens the in-game screen and its "6T4" button opens
     * ChallengesScreen.
     */
    private static TestGame openMenu() {
        TestGame game = TestGame.start();
        game.client.pressKey("ESCAPE");
        game.client.clickWidget("6T4");
        return game;
    }

    private static String frame(TestGame game) {
        return String.join("\n", game.client.renderFrame());
    }

    /**
     * Takes the first word of the first line containing " challenges @", such as "5/N" where N is
     * the total. orElseThrow fails the test if that line is not drawn.
     */
    private static String counter(TestGame game) {
        return game.client.renderFrame().stream().filter(l -> l.contains(" challenges @")).findFirst().orElseThrow().split(" ")[0];
    }

    /**
     * Sends a press and then a release at the same point. The release is skipped when the press
     * replaced the screen, so it never reaches a screen that is no longer shown.
     */
    private static void click(TestGame game, double x, double y) {
        class_437 screen = game.client.field_1755;
        class_11909 click = new class_11909(x, y, 0);
        screen.method_25402(click, false);
        if (game.client.field_1755 == screen) screen.method_25406(click);
    }

    /** Clicks the search field, empties it with backspace and types the text. */
    private static void search(TestGame game, String text) {
        // The first class_342 child is taken to be the search field. Clicking 5 pixels inside it
        // focuses the field, so the backspaces and typed text go there, and backspacing until it
        // is empty works whatever text an earlier search left behind.
        class_342 field = (class_342) game.client.field_1755.children().stream()
                .filter(c -> c instanceof class_342).findFirst().orElseThrow();
        click(game, field.method_46426() + 5, field.method_46427() + 5);
        while (!field.method_1882().isEmpty()) game.client.pressKey("BACKSPACE");
        game.client.typeText(text);
    }
}
