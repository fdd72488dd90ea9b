/*
 * Keeps modifier enabled flags and values in two static maps and mirrors them to a pretty-printed
 * JSON file with top-level "enabled" and "values" objects. setServer picks the file: a path under
 * method_3831()/config when the server reports method_3816, otherwise the Fabric config directory.
 * loadSettings replaces the maps from that file and pushes the loaded flags into registered
 * modifiers. setEnabled and setValue write through on every change unless a load or bulk update is
 * in progress. Modifiers must be registered before loading for their flags to be applied.
 */
package me.angel.challenges6t4.modifier;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import me.angel.challenges6t4.Challenges6T4;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public class ModifierSettings {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until setServer or loadSettings chooses a path; saveSettings does nothing while it is
     * null.
     */
    private static File CONFIG_FILE;

    private static Map<String, Boolean> enabledModifiers = new HashMap<>();
    private static Map<String, Double> modifierValues = new HashMap<>();

    private static boolean isServerSide = false;
    /**
     * True only during the apply loop in loadSettings, so the setEnabled calls made by that loop
     * do not rewrite the file in the middle of a load.
     */
    private static boolean loading = false;
    /**
     * Nesting counter: each beginBulkUpdate needs one matching endBulkUpdate. For example, two
     * begins then two ends go 2→1 with no save, then 1→0 with a single save.
     */
    private static int bulkSaveSuppressDepth = 0;

    public static void beginBulkUpdate() {
        bulkSaveSuppressDepth++;
    }

    public static void endBulkUpdate() {
        // The counter never goes below zero, so an unmatched end call at depth zero just saves.
        if (bulkSaveSuppressDepth > 0) {
            bulkSaveSuppressDepth--;
        }
        if (bulkSaveSuppressDepth == 0) {
            saveSettings();
        }
    }

    public static void setServer(MinecraftServer server) {
        // Passing null switches back to client-side mode and the default path.
        isServerSide = (server != null);

        if (isServerSide && server != null) {
            if (server.method_3816()) {
                CONFIG_FILE = server.method_3831()
                        .resolve("config")
                        .resolve("challenges6t4-modifiers-server.json")
                        .toFile();
            } else {
                CONFIG_FILE = FabricLoader.getInstance().getConfigDir()
                        .resolve("challenges6t4-modifiers.json")
                        .toFile();
            }
        } else {
            CONFIG_FILE = FabricLoader.getInstance().getConfigDir()
                    .resolve("challenges6t4-modifiers.json")
                    .toFile();
        }
    }

    public static boolean isServerSide() {
        return isServerSide;
    }

    public static void loadSettings() {
        // Falls back to the default config path when setServer was never called.
        if (CONFIG_FILE == null) {
            CONFIG_FILE = FabricLoader.getInstance().getConfigDir()
                    .resolve("challenges6t4-modifiers.json")
                    .toFile();
        }

        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // The file is parsed first into a generic map. Each section is then re-serialized
                // and parsed again with its own type to get typed Double and Boolean maps.
                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                Map<String, Object> loaded = GSON.fromJson(reader, type);
                // A file with no JSON content parses to null, which leaves the in-memory maps
                // unchanged.
                if (loaded == null) {
                    return;
                }

                if (loaded.containsKey("values")) {
                    Type valuesType = new TypeToken<Map<String, Double>>(){}.getType();
                    Map<String, Double> loadedValues = GSON.fromJson(GSON.toJson(loaded.get("values")), valuesType);
                    if (loadedValues != null) {
                        // The whole map is replaced, so any id missing from the file loses a value
                        // set earlier in this session.
                        modifierValues = loadedValues;
                    }
                }

                if (loaded.containsKey("enabled")) {
                    Type enabledType = new TypeToken<Map<String, Boolean>>(){}.getType();
                    Map<String, Boolean> loadedEnabled = GSON.fromJson(GSON.toJson(loaded.get("enabled")), enabledType);
                    if (loadedEnabled != null) {
                        enabledModifiers = loadedEnabled;
                        loading = true;
                        try {
                            // Only registered modifiers with a stored entry are updated.
                            // setEnabled fires onEnable or onDisable only where the loaded flag
                            // differs from the modifier's cached one, and it may still sync when
                            // server side.
                            for (Modifier modifier : ModifierRegistry.getAllModifiers()) {
                                Boolean enabled = enabledModifiers.get(modifier.getId());
                                if (enabled != null) {
                                    modifier.setEnabled(enabled);
                                }
                            }
                        } finally {
                            loading = false;
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                // A failure after the values section was applied keeps those new values while the
                // flags stay as they were.
                Challenges6T4.LOGGER.error("Failed to load modifier settings from {}", CONFIG_FILE, e);
            }
        }
    }

    public static void saveSettings() {
        // Saves requested during a bulk update are dropped, not queued; the outermost
        // endBulkUpdate performs one save instead.
        if (bulkSaveSuppressDepth > 0) {
            return;
        }
        if (CONFIG_FILE == null) return;

        try {
            CONFIG_FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                // Flags are refreshed from the live modifiers first, so the file matches their
                // cached state, including flags set with setEnabledClientSide.
                for (Modifier modifier : ModifierRegistry.getAllModifiers()) {
                    enabledModifiers.put(modifier.getId(), modifier.isEnabled());
                }

                Map<String, Object> settings = new HashMap<>();
                settings.put("enabled", enabledModifiers);
                settings.put("values", modifierValues);

                GSON.toJson(settings, writer);
            }
        } catch (IOException e) {
            // Write failures are only printed, so the caller is not told the save failed.
            e.printStackTrace();
        }
    }

    public static boolean isEnabled(String modifierId) {
        // Unknown ids count as disabled.
        return enabledModifiers.getOrDefault(modifierId, false);
    }

    public static void setEnabled(String modifierId, boolean enabled) {
        enabledModifiers.put(modifierId, enabled);
        if (!loading) {
            saveSettings();
        }
    }

    public static void setEnabledInMemory(String modifierId, boolean enabled) {
        // Nothing is saved here; the flag is written only by the next saveSettings.
        enabledModifiers.put(modifierId, enabled);
    }

    public static boolean hasValue(String modifierId) {
        return modifierValues.containsKey(modifierId);
    }

    public static double getValue(String modifierId, double defaultValue) {
        return modifierValues.getOrDefault(modifierId, defaultValue);
    }

    public static void setValue(String modifierId, double value) {
        modifierValues.put(modifierId, value);
        if (!loading) {
            saveSettings();
        }
    }

    public static Map<String, Double> getAllValues() {
        // Returns a copy, so callers cannot change stored values through it.
        return new HashMap<>(modifierValues);
    }
}
