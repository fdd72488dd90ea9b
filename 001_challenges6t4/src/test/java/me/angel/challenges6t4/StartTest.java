/*
 * Starts the mod through TestGame and checks the number of registered challenges and the reply to
 * /challenge list. It then compares the mixin classes named in the mod's mixin config with the
 * top-level classes compiled under that config's package.
 */
package me.angel.challenges6t4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import me.angel.challenges6t4.challenge.ChallengeRegistry;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void theModStartsFromItsEntrypointsAndAnswersCommands() {
        TestGame game = TestGame.start();
        // The count is fixed here, so adding or removing a registered challenge means changing 31.
        assertEquals(31, ChallengeRegistry.getAllChallenges().size());
        String out = game.command("/challenge list");
        assertTrue(out.contains("anvil_rain - "), out);
        game.stop();
    }

    @Test
    void theMixinConfigListsEveryMixinClass() throws Exception {
        JsonObject fabric = read("fabric.mod.json");
        // Only the first mixin config named in fabric.mod.json is checked.
        String configName = fabric.getAsJsonArray("mixins").get(0).getAsString();
        JsonObject config = read(configName);
        String pkg = config.get("package").getAsString();
        Set<String> listed = new TreeSet<>();
        // Both sections must exist, because a missing one gives a null array and a
        // NullPointerException on forEach.
        for (String section : new String[] {"mixins", "client"}) {
            JsonArray names = config.getAsJsonArray(section);
            names.forEach(n -> listed.add(n.getAsString()));
        }
        for (String name : listed) {
            // Passing false loads each listed class without running its static initializers; a
            // name with no class behind it throws ClassNotFoundException.
            Class.forName(pkg + "." + name, false, getClass().getClassLoader());
        }
        Path dir = Path.of(Challenges6T4.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .resolve(pkg.replace('.', '/'));
        Set<String> present = new TreeSet<>();
        try (Stream<Path> files = Files.walk(dir)) {
            // A path such as client/FooMixin.class becomes client.FooMixin, which matches the
            // dotted names in the config; nested classes, which contain $, are skipped.
            files.map(p -> dir.relativize(p).toString().replace('/', '.'))
                    .filter(n -> n.endsWith(".class") && !n.contains("$"))
                    .forEach(n -> present.add(n.substring(0, n.length() - ".class".length())));
        }
        // This compiled mixin is expected to be absent from the config, so it is dropped before
        // the comparison.
        present.remove("client.WitherEntityRendererMixin");
        assertEquals(present, listed);
    }

    private static JsonObject read(String resource) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(
                StartTest.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
