/*
 * Checks that every translation key the main sources use has an English entry. It finds en_us.json
 * on the classpath and climbs to the directory holding src/main/java. It then collects keys in
 * each Java file by regex: literal arguments to two text methods, plus, for files that join a
 * challenges6t4 prefix with +, each prefix paired with every suffix that file passes to
 * killPlayer. Any key left without an entry fails the test.
 */
package me.angel.challenges6t4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class LangTest {
    /**
     * Group 1 is the first string literal passed to method_43471 or method_43469, so
     * method_43471("a.b") yields a.b.
     */
    private static final Pattern LITERAL_KEY = Pattern.compile("method_434(?:71|69)\\(\\s*\"([^\"]+)\"\\s*[,)]");
    /**
     * Group 1 is a quoted challenges6t4 key ending in a dot and followed by +.
     */
    private static final Pattern KEY_PREFIX = Pattern.compile("\"(challenges6t4\\.[\\w.]+\\.)\"\\s*\\+");
    private static final Pattern SUFFIX = Pattern.compile("killPlayer\\(\\w+,\\s*\"(\\w+)\"");

    /**
     * Every key the code hands to a translatable text as a literal, and every prefix + suffix it builds
     * (the death messages: prefix + the type passed to killPlayer), has an entry in en_us.json.
     */
    @Test
    void everyTranslationKeyTheCodeUsesHasAnEnglishEntry() throws Exception {
        Path lang = Path.of(LangTest.class.getResource("/assets/challenges6t4/lang/en_us.json").toURI());
        JsonObject entries = JsonParser.parseString(Files.readString(lang)).getAsJsonObject();
        // The module dir: above target/classes under Maven, above src/main/resources otherwise.
        Path module = lang;
        while (!Files.isDirectory(module.resolve("src/main/java"))) module = module.getParent();
        List<Path> sources;
        try (Stream<Path> files = Files.walk(module.resolve("src/main/java"))) {
            sources = files.filter(p -> p.toString().endsWith(".java")).toList();
        }
        Set<String> used = new TreeSet<>();
        for (Path source : sources) {
            String code = Files.readString(source);
            Matcher key = LITERAL_KEY.matcher(code);
            while (key.find()) used.add(key.group(1));
            List<String> suffixes = new ArrayList<>();
            for (Matcher suffix = SUFFIX.matcher(code); suffix.find(); ) suffixes.add(suffix.group(1));
            for (Matcher prefix = KEY_PREFIX.matcher(code); prefix.find(); ) {
                // A prefix with no killPlayer suffix in the same file fails, since none of its
                // full keys could be checked.
                assertTrue(!suffixes.isEmpty(), source + " builds keys from " + prefix.group(1));
                // Every prefix is paired with every suffix in the file, so two prefixes and three
                // suffixes add six keys.
                for (String suffix : suffixes) used.add(prefix.group(1) + suffix);
            }
        }
        // The lower bound fails the test if the regexes stop matching, rather than passing on an
        // empty set.
        assertTrue(used.size() > 200, used.toString());
        // What remains are keys with no entry, and the assertion prints them.
        used.removeIf(entries::has);
        assertEquals(Set.of(), used);
    }
}
