/*
 * Drives the mod's options screens through the test client by clicking widgets and comparing the
 * stored option state and the rendered frame before and after each click. The first test walks the
 * challenge list and then the modifier list. It opens each gear's screen and requires every screen
 * it reaches, nested ones included, to have a widget that changes the state and redraws. The
 * second test builds a dedicated server and lets an operator change options by widgets, reading
 * the server's chat lines from the log. It then joins a non-operator and checks a flag on the same
 * widget. Log checks read TestGame.output() from a saved length, so only new lines count.
 */
package me.angel.challenges6t4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeRegistry;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.challenges.GiftChallenge;
import me.angel.challenges6t4.client.screen.FlameOnOptionsScreen;
import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;
import me.angel.challenges6t4.modifier.ModifierSettings;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class OptionsScreensTest {
    @Test
    void everyGearOpensItsOptionsScreenWhoseWidgetsChangeTheirOptionAndShowIt() {
        TestGame game = TestGame.start();
        game.client.pressKey("ESCAPE");
        game.client.clickWidget("6T4");
        // The state is a map from each challenge id to a snapshot of its options, so a click that
        // changes any option of any challenge makes the before and after maps unequal.
        Set<String> screens = visitGears(game, () -> ChallengeRegistry.getAllChallenges().stream()
                .collect(Collectors.toMap(Challenge::getId, c -> ChallengeSettings.snapshotChallengeOptions(c.getId()))));
        // The gift challenge is counted only while isGiftSeasonActive() holds. Screens are counted
        // by simple class name, so the expected number implies one screen class per challenge with
        // options.
        long withOptions = ChallengeRegistry.getAllChallenges().stream().filter(Challenge::hasOptions)
                .filter(c -> !(c instanceof GiftChallenge) || GiftChallenge.isGiftSeasonActive()).count();
        // The one extra screen is opened from inside an options screen rather than from a gear,
        // and the next assertion names it.
        assertEquals(withOptions + 1, screens.size(), screens.toString());
        assertTrue(screens.contains("OrbitalCannonTypesScreen"), screens.toString());

        game.client.clickWidget("Modifiers");
        // Modifier state is taken as a copy of all values, so the before value kept by
        // checkWidgets does not follow later clicks.
        screens = visitGears(game, () -> new HashMap<>(ModifierSettings.getAllValues()));
        // No extra screen is expected here, so every screen seen must come from a modifier gear.
        assertEquals(ModifierRegistry.getAllModifiers().stream().filter(Modifier::hasOptions).count(), screens.size());
        game.stop();
    }

    @Test
    void onADedicatedServerTheWidgetsSendTheirChangeByPayloadOnlyForOperators() throws Exception {
        // Only the mod is loaded, because this test builds its own server instead of using
        // TestGame.start().
        TestGame.loadMod();
        Path dir = Files.createTempDirectory("dedicated");
        MinecraftServer server = new MinecraftServer(dir, dir.resolve("world"), true);
        server.startServer();
        class_310 client = class_310.method_1551();
        // The true flag makes this player an operator; the second player below joins with false,
        // the flag that PayloadsTest shows being refused.
        server.connectPlayer("Steve", true, client::joinWorld);
        openFlameOnOptions(client);
        // Log checks below read from this offset, so only output written after the options screen
        // opened counts.
        int from = TestGame.output().length();
        assertTrue(client.clickWidget("Water Protection: OFF"));
        // One tick on each side lets the payload reach the server and its chat line reach the log.
        ticks(server, client, 1);
        assertTrue(TestGame.output().substring(from).contains(
                "[chat Steve] [6T4] Challenge option 'water_protection' updated to 'true' and synced to all players."));

        client.pressKey("ESCAPE");
        // Filtering the list leaves a single gear, so the next click opens that challenge's
        // screen.
        search(client, "mob spawn on craft");
        assertTrue(client.clickWidget("⚙"));
        assertTrue(client.clickWidget("Include Bosses: OFF"));
        assertTrue(client.clickWidget("Reset to Defaults"));
        // The reset must redraw the label as OFF with no tick in between.
        assertTrue(client.renderFrame().stream().anyMatch(l -> l.startsWith("Include Bosses: OFF @")), "reset at once");
        client.pressKey("ESCAPE");
        assertTrue(client.clickWidget("Modifiers"));
        assertTrue(client.clickWidget("⚙"));
        class_339 slider = visible(client).stream().filter(w -> w.label().startsWith("Scale: ")).findFirst().orElseThrow();
        // A click partway along the slider changes its value. No message is logged after 5 ticks,
        // but one is after 6 more, so the change reaches the server only after more than 5 ticks.
        click(client, slider.method_46426() + slider.method_25368() * 0.75, slider.method_46427() + 5);
        ticks(server, client, 5);
        assertFalse(TestGame.output().substring(from).contains("value set to"));
        ticks(server, client, 6);
        assertTrue(TestGame.output().substring(from).contains("[chat Steve] [6T4] Modifier 'Player Scale' value set to "));
        // The offset moves past the slider's message, so the next check cannot match it.
        from = TestGame.output().length();
        assertTrue(client.clickWidget("Double (2x)"));
        // The preset button gets the same 11 ticks before its value is looked for in the log.
        ticks(server, client, 11);
        assertTrue(TestGame.output().substring(from).contains("[chat Steve] [6T4] Modifier 'Player Scale' value set to 2.0."));
        client.pressKey("ESCAPE");
        client.pressKey("ESCAPE");
        // Empties the search field before the player leaves, as is done again at the end of the
        // test.
        search(client, "");
        server.disconnectPlayer(client.serverPlayer());
        client.leaveWorld();

        // Same client, now joined as a non-operator.
        server.connectPlayer("Alex", false, client::joinWorld);
        openFlameOnOptions(client);
        // For this player the widget's field_22763 flag must be false. visible() filters on a
        // different flag, field_22764, so the widget is still listed.
        assertFalse(visible(client).stream().filter(w -> w.label().startsWith("Water Protection")).findFirst().orElseThrow().field_22763);
        client.pressKey("ESCAPE");
        search(client, "");
        server.stopServer();
        client.leaveWorld();
    }

    /**
     * Scrolls the open list screen from top to bottom, clicking every gear on the way; each options
     * screen opened for the first time has all its widgets checked. Returns the screens' class names.
     */
    private static Set<String> visitGears(TestGame game, Supplier<Object> state) {
        // The list screen is remembered, so a gear whose click opens nothing can be told apart
        // from one that opens a screen.
        class_437 list = game.client.field_1755;
        Set<String> seen = new TreeSet<>();
        // Sixty scroll steps bound the walk. Steps past the bottom only revisit the same gears,
        // whose screens are then skipped by name.
        for (int step = 0; step < 60; step++) {
            for (class_339 gear : visible(game.client)) {
                if (!gear.label().equals("⚙")) continue;
                click(game.client, gear.method_46426() + 10, gear.method_46427() + 10);
                if (game.client.field_1755 == list) continue;
                // seen.add is false for a class name already checked, so each screen class is
                // checked once, while its gear is still clicked and closed.
                if (seen.add(game.client.field_1755.getClass().getSimpleName())) checkWidgets(game, state, seen);
                // Escape returns to the list before the next gear is clicked.
                game.client.pressKey("ESCAPE");
            }
            // Scrolls by -1 at a fixed point inside the list, bringing the gears not yet visible
            // into view.
            list.method_25401(200, 120, 0, -1);
        }
        return seen;
    }

    /**
     * Clicks every widget of the open options screen but Done and Reset, near its left edge (at 427x240
     * the orbital cannon's Done button covers the middle of its Cannon Types button): one must change the
     * option, and each change is drawn.
     */
    private static void checkWidgets(TestGame game, Supplier<Object> state, Set<String> seen) {
        class_437 screen = game.client.field_1755;
        boolean changed = false;
        List<class_339> widgets = visible(game.client);
        // Set.copyOf drops duplicates, so the two sizes differ exactly when the screen lists a
        // widget twice.
        assertEquals(Set.copyOf(widgets).size(), widgets.size(), screen.getClass().getSimpleName() + " adds a widget twice");
        for (class_339 widget : widgets) {
            // startsWith also skips any label that begins with Reset, such as Reset to Defaults.
            if (widget.label().equals("Done") || widget.label().startsWith("Reset")) continue;
            // State and frame are captured before each click, so a change is judged widget by
            // widget.
            Object before = state.get();
            List<String> frame = game.client.renderFrame();
            click(game.client, widget.method_46426() + 5, widget.method_46427() + 5);
            // A widget that opens another screen gets that screen checked in its own right, then
            // closed. It does not count as a change for this screen.
            if (game.client.field_1755 != screen) {
                if (seen.add(game.client.field_1755.getClass().getSimpleName())) checkWidgets(game, state, seen);
                game.client.pressKey("ESCAPE");
            } else if (!before.equals(state.get())) {
                changed = true;
                assertNotEquals(frame, game.client.renderFrame(), screen.getClass().getSimpleName() + ": " + widget.label());
            }
        }
        // The rule holds for nested screens too, since they run through this same method.
        assertTrue(changed, screen.getClass().getSimpleName());
    }

    private static void openFlameOnOptions(class_310 client) {
        // From inside the world the path is Escape, then the 6T4 button, then a search that leaves
        // only the Flame On gear.
        client.pressKey("ESCAPE");
        client.clickWidget("6T4");
        search(client, "flame on");
        assertTrue(client.clickWidget("⚙"));
        assertInstanceOf(FlameOnOptionsScreen.class, client.field_1755);
    }

    private static void ticks(MinecraftServer server, class_310 client, int count) {
        // Each step ticks the server first and then the client.
        for (int i = 0; i < count; i++) {
            server.tickServer();
            client.tickClient();
        }
    }

    private static List<class_339> visible(class_310 client) {
        // Rendering first brings widget positions and flags up to date before they are read.
        client.renderFrame();
        // Only children that are class_339 with field_22764 set are returned, in the screen's
        // order, as an unmodifiable list.
        return client.field_1755.children().stream()
                .filter(c -> c instanceof class_339 w && w.field_22764).map(c -> (class_339) c).toList();
    }

    private static void click(class_310 client, double x, double y) {
        class_437 screen = client.field_1755;
        class_11909 click = new class_11909(x, y, 0);
        screen.method_25402(click, false);
        // If the press replaced the open screen, no release is sent, so neither the old screen nor
        // the new one receives it.
        if (client.field_1755 == screen) screen.method_25406(click);
    }

    private static void search(class_310 client, String text) {
        // The first class_342 child is taken as the search field; a screen without one throws.
        class_342 field = (class_342) client.field_1755.children().stream()
                .filter(c -> c instanceof class_342).findFirst().orElseThrow();
        // The click comes first so the Backspace presses and the typed text reach this field.
        click(client, field.method_46426() + 5, field.method_46427() + 5);
        while (!field.method_1882().isEmpty()) client.pressKey("BACKSPACE");
        client.typeText(text);
    }
}
