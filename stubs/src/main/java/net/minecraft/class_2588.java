// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.text.TranslatableTextContent.
package net.minecraft;

import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.MinecraftServer;

public class class_2588 implements class_7417 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object... args) { this.key = key; this.args = args; }
    public java.lang.String method_11022() { return key; } // getKey
    /** The arguments given with the key. */
    public Object[] args() { return args; }

    /** The translation with %s and %1$s filled in (text arguments resolved too); an unknown key shows the key. */
    @Override public String string() {
        // Falls back to the key, as Minecraft does, except for item, block and entity keys, which
        // get a name built from their id.
        String pattern = language().getOrDefault(key, vanillaName(key));
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(pattern);
        int last = 0, next = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) { out.append('%'); continue; }
            // Any letter counts as %s here; Minecraft accepts only %s and %%, and on any other
            // letter shows the pattern unfilled.
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // An index past the arguments keeps its placeholder; Minecraft shows the whole pattern
            // unfilled instead.
            Object arg = i >= 0 && i < args.length ? args[i] : m.group();
            out.append(arg instanceof class_2561 text ? text.getString() : String.valueOf(arg));
        }
        return out.append(pattern.substring(last)).toString();
    }

    /** Vanilla names of blocks, items and entities are their ids in words: item.minecraft.cooked_beef is "Cooked Beef". */
    private static String vanillaName(String key) {
        String[] parts = key.split("\\.");
        if (parts.length != 3 || !parts[1].equals("minecraft") || !java.util.Set.of("item", "block", "entity").contains(parts[0])) return key;
        StringBuilder name = new StringBuilder();
        // Capitalises each word, so block.minecraft.tnt reads Tnt, where the game's own en_us file
        // says TNT.
        for (String word : parts[2].split("_")) name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return name.toString();
    }

    /** en_us: the few vanilla keys the mod uses, then every assets/<ns>/lang/en_us.json on the classpath. */
    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>(Map.ofEntries(
            Map.entry("options.on", "ON"), Map.entry("options.off", "OFF"), Map.entry("gui.done", "Done"),
            Map.entry("menu.game", "Game Menu"), Map.entry("menu.returnToGame", "Back to Game"),
            Map.entry("narrator.screen.title", "Title Screen"),
            Map.entry("death.attack.generic", "%1$s died"), Map.entry("death.attack.generic.player", "%1$s died because of %2$s"),
            Map.entry("death.attack.genericKill", "%1$s was killed"), Map.entry("death.attack.genericKill.player", "%1$s was killed while fighting %2$s"),
            Map.entry("death.attack.trident", "%1$s was impaled by %2$s"), Map.entry("death.attack.thrown", "%1$s was pummeled by %2$s"),
            Map.entry("death.attack.explosion", "%1$s blew up"), Map.entry("death.attack.explosion.player", "%1$s was blown up by %2$s"),
            Map.entry("death.attack.inFire", "%1$s went up in flames"), Map.entry("death.attack.inFire.player", "%1$s walked into fire while fighting %2$s"),
            Map.entry("death.attack.onFire", "%1$s burned to death"), Map.entry("death.attack.onFire.player", "%1$s was burned to a crisp while fighting %2$s"),
            Map.entry("death.attack.lava", "%1$s tried to swim in lava"), Map.entry("death.attack.lava.player", "%1$s tried to swim in lava to escape %2$s"),
            Map.entry("death.attack.hotFloor", "%1$s discovered the floor was lava"), Map.entry("death.attack.hotFloor.player", "%1$s walked into the danger zone due to %2$s"),
            Map.entry("death.attack.inWall", "%1$s suffocated in a wall"), Map.entry("death.attack.inWall.player", "%1$s suffocated in a wall while fighting %2$s"),
            Map.entry("death.attack.drown", "%1$s drowned"), Map.entry("death.attack.drown.player", "%1$s drowned while trying to escape %2$s"),
            Map.entry("death.attack.fall", "%1$s hit the ground too hard"), Map.entry("death.attack.fall.player", "%1$s hit the ground too hard while trying to escape %2$s"),
            Map.entry("death.attack.fallingBlock", "%1$s was squashed by a falling block"), Map.entry("death.attack.fallingBlock.player", "%1$s was squashed by a falling block while fighting %2$s"),
            Map.entry("death.attack.fireworks", "%1$s went off with a bang"), Map.entry("death.attack.fireworks.player", "%1$s went off with a bang while fighting %2$s")));
        try {
            for (URL url : java.util.Collections.list(class_2588.class.getClassLoader().getResources("assets"))) {
                java.net.URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) { }
                }
                try (var namespaces = Files.list(Path.of(uri))) {
                    for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                        try (var reader = Files.newBufferedReader(file)) {
                            com.google.gson.JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            }
        } catch (java.io.IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
        return language;
    }
}
