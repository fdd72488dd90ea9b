/*
 * Holds challenge enabled flags and per-challenge option values in static maps, and stores both as
 * one pretty-printed JSON object with "enabled" and "options" keys. setServer picks the file.
 * loadSettings replaces the maps from disk and pushes the loaded flags into the registered
 * challenges, and each setter writes the whole file back through saveSettings unless a bulk update
 * is open. JSON numbers come back as Double, so loaded and network-received option values pass
 * through normalizeJsonOptionValue, and the typed getters accept any Number so an option still
 * reads correctly after a round trip.
 */
package me.angel.challenges6t4.challenge;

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

public class ChallengeSettings {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until setServer, loadSettings or saveSettings assigns it; the latter two fall back to
     * challenges6t4.json in the Fabric config directory.
     */
    private static File CONFIG_FILE;
    
    /**
     * Maps a challenge id to its enabled flag, and ids missing here read as disabled. The map is
     * replaced wholesale on load and refreshed from the registry on every save.
     */
    private static Map<String, Boolean> enabledChallenges = new HashMap<>();
    private static Map<String, Map<String, Object>> challengeOptions = new HashMap<>(); // challengeId -> optionKey -> value
    private static boolean isServerSide = false;
    /**
     * True only while loadSettings applies loaded flags, so ChallengeSettings.setEnabled skips the
     * save that Challenge.setEnabled would otherwise trigger for each challenge.
     */
    private static boolean loading = false; // Flag to prevent saving during loading
    /** When &gt; 0, {@link #saveSettings()} does nothing. */
    private static int bulkSaveSuppressDepth = 0;
    
    /**
     * A non-null server marks this side as server-side, and null resets to the client file. When
     * server.method_3816() is true the file is config/challenges6t4-server.json resolved against
     * server.method_3831(); otherwise it is challenges6t4.json in the Fabric config directory.
     */
    public static void setServer(MinecraftServer server) {
        isServerSide = (server != null);
        if (isServerSide && server != null) {
            if (server.method_3816()) {
                // Dedicated server: use server directory
                CONFIG_FILE = server.method_3831().resolve("config").resolve("challenges6t4-server.json").toFile();
            } else {
                // Otherwise: use game config directory
                CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("challenges6t4.json").toFile();
            }
        } else {
            // Client or reset to client config
            CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("challenges6t4.json").toFile();
        }
    }
    
    public static boolean isServerSide() {
        return isServerSide;
    }

    /**
     * A missing file leaves the in-memory maps untouched. Each section is re-serialized and parsed
     * again with its full generic type, since the first parse yields untyped maps; an absent
     * section keeps its current values.
     */
    public static void loadSettings() {
        if (CONFIG_FILE == null) {
            CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("challenges6t4.json").toFile();
        }
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                Map<String, Object> loaded = GSON.fromJson(reader, type);
                if (loaded != null) {
                    // Load enabled challenges
                    if (loaded.containsKey("enabled")) {
                        Type enabledType = new TypeToken<Map<String, Boolean>>(){}.getType();
                        Map<String, Boolean> loadedEnabled = GSON.fromJson(GSON.toJson(loaded.get("enabled")), enabledType);
                        if (loadedEnabled != null) {
                            enabledChallenges = loadedEnabled;
                            
                            // Immediately apply loaded enabled states to challenges
                            // Set loading flag to prevent saving during this update
                            loading = true;
                            // Challenge.setEnabled only acts on a change, so a challenge already
                            // in its stored state gets no onEnable or onDisable call; on the
                            // server each change still syncs clients. The finally clears the flag
                            // even if a lifecycle hook throws, or every later setEnabled would
                            // skip its save.
                            try {
                                for (Challenge challenge : ChallengeRegistry.getAllChallenges()) {
                                    Boolean enabled = enabledChallenges.get(challenge.getId());
                                    // Registered challenges without an entry in the file keep
                                    // their current state.
                                    if (enabled != null) {
                                        // Use setEnabled to properly handle lifecycle, but don't save
                                        challenge.setEnabled(enabled);
                                    }
                                }
                            } finally {
                                loading = false;
                            }
                        }
                    }
                    // Load challenge options
                    if (loaded.containsKey("options")) {
                        Type optionsType = new TypeToken<Map<String, Map<String, Object>>>(){}.getType();
                        // Numbers arrive as Double; normalizing turns 3.0 into Integer 3, so the
                        // stored options hold ints (or longs beyond int range) for whole numbers.
                        challengeOptions = GSON.fromJson(GSON.toJson(loaded.get("options")), optionsType);
                        challengeOptions = normalizeAllChallengeOptions(challengeOptions);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // A read or parse failure is only logged. If the options section fails after the
                // enabled section was applied, the new flags sit next to the old options.
                Challenges6T4.LOGGER.error("Failed to load challenge settings from {}", CONFIG_FILE, e);
            }
        }
    }
    
    /**
     * Gson deserializes all JSON numbers as Double. Normalize so whole numbers become int.
     */
    public static Object normalizeJsonOptionValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Double) {
            double x = (Double) value;
            // 3.0 gives 3 and 3e10 (outside int range) gives a long; 2.5, NaN and the infinities
            // become float.
            if (!Double.isNaN(x) && x == Math.rint(x)) {
                if (x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE) {
                    return (int) x;
                }
                // Whole values beyond the long range, such as 1e20, also fall through to the float
                // cast.
                if (x >= Long.MIN_VALUE && x <= Long.MAX_VALUE) {
                    return (long) x;
                }
            }
            return (float) x;
        }
        // Floats never widen to long: a whole float outside int range, such as 3e10f, stays a
        // Float, as do fractions, NaN and infinities.
        if (value instanceof Float) {
            float x = (Float) value;
            if (Float.isFinite(x) && x == Math.rint(x) && x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE) {
                return (int) x;
            }
            return x;
        }
        // Booleans, strings and nested structures come back unchanged.
        return value;
    }

    /**
     * Builds fresh maps instead of normalizing in place. A null map becomes empty, a challenge
     * with a null option map gets an empty one, and null option values are dropped.
     */
    private static Map<String, Map<String, Object>> normalizeAllChallengeOptions(Map<String, Map<String, Object>> raw) {
        if (raw == null) {
            return new HashMap<>();
        }
        Map<String, Map<String, Object>> out = new HashMap<>();
        for (Map.Entry<String, Map<String, Object>> e : raw.entrySet()) {
            Map<String, Object> inner = new HashMap<>();
            if (e.getValue() != null) {
                for (Map.Entry<String, Object> o : e.getValue().entrySet()) {
                    if (o.getValue() != null) {
                        inner.put(o.getKey(), normalizeJsonOptionValue(o.getValue()));
                    }
                }
            }
            out.put(e.getKey(), inner);
        }
        return out;
    }

    /**
     * Begins a bulk enable/disable pass: disk writes are deferred until {@link #endBulkUpdate()}.
     * Must be paired with exactly one {@link #endBulkUpdate()} (use try/finally).
     */
    public static void beginBulkUpdate() {
        // Works as a depth counter, so with nested bulk passes only the outermost end saves.
        bulkSaveSuppressDepth++;
    }

    /**
     * Ends a bulk pass and flushes one {@link #saveSettings()} when depth reaches zero.
     */
    public static void endBulkUpdate() {
        // Never drops below zero, so an unmatched end still saves immediately.
        if (bulkSaveSuppressDepth > 0) {
            bulkSaveSuppressDepth--;
        }
        if (bulkSaveSuppressDepth == 0) {
            saveSettings();
        }
    }

    /**
     * Updates only the enabled flag cache without saving.
     */
    public static void setEnabledStateCache(String challengeId, boolean enabled) {
        // Nothing is saved here. If the id is registered, the next saveSettings overwrites this
        // entry with that challenge's isEnabled.
        enabledChallenges.put(challengeId, enabled);
    }

    /**
     * Returns a copy of the live options map for a challenge.
     */
    public static Map<String, Object> snapshotChallengeOptions(String challengeId) {
        Map<String, Object> src = challengeOptions.get(challengeId);
        if (src == null || src.isEmpty()) {
            return new HashMap<>();
        }
        // A shallow copy: adding or removing keys in the result leaves the stored map unchanged.
        return new HashMap<>(src);
    }

    /**
     * Merges a payload received over the network into each challenge's existing options.
     */
    public static void replaceAllChallengeOptionsFromNetwork(Map<String, Map<String, Object>> fromNetwork) {
        if (fromNetwork == null) {
            return;
        }
        for (Map.Entry<String, Map<String, Object>> e : fromNetwork.entrySet()) {
            String challengeId = e.getKey();
            // Keys missing from the payload keep their current values and null values are skipped,
            // so the network can add or overwrite options but never remove them. Challenges absent
            // from the payload are untouched, and nothing is written to disk here.
            Map<String, Object> merged = new HashMap<>(challengeOptions.getOrDefault(challengeId, new HashMap<>()));
            if (e.getValue() != null) {
                for (Map.Entry<String, Object> o : e.getValue().entrySet()) {
                    Object v = o.getValue();
                    if (v != null) {
                        merged.put(o.getKey(), normalizeJsonOptionValue(v));
                    }
                }
            }
            challengeOptions.put(challengeId, merged);
        }
    }

    public static void saveSettings() {
        // Returns while a bulk update is open; endBulkUpdate performs the deferred write.
        if (bulkSaveSuppressDepth > 0) {
            return;
        }
        if (CONFIG_FILE == null) {
            CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("challenges6t4.json").toFile();
        }
        try {
            // Ensure config directory exists
            CONFIG_FILE.getParentFile().mkdirs();
            
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                // Always update enabledChallenges map with current states from ChallengeRegistry
                for (Challenge challenge : ChallengeRegistry.getAllChallenges()) {
                    // Ids that match no registered challenge stay in the map, so their stored
                    // flags survive the write.
                    enabledChallenges.put(challenge.getId(), challenge.isEnabled());
                }
                
                Map<String, Object> settings = new HashMap<>();
                settings.put("enabled", enabledChallenges);
                settings.put("options", challengeOptions);
                GSON.toJson(settings, writer);
            }
        } catch (IOException e) {
            // Write failures only go to standard error, and the in-memory maps keep their values.
            e.printStackTrace();
        }
    }

    public static boolean isEnabled(String challengeId) {
        // Unknown ids read as false. The Challenge constructor reads this, so a challenge built
        // after loadSettings starts in its stored state without onEnable being called.
        return enabledChallenges.getOrDefault(challengeId, false);
    }

    public static void setEnabled(String challengeId, boolean enabled) {
        enabledChallenges.put(challengeId, enabled);
        // Only save immediately if not loading (to prevent overwriting loaded settings)
        if (!loading) {
            saveSettings();
        }
    }

    public static boolean hasOption(String challengeId, String optionKey) {
        Map<String, Object> options = challengeOptions.get(challengeId);
        return options != null && options.containsKey(optionKey);
    }

    public static int getIntOption(String challengeId, String optionKey, int defaultValue) {
        Map<String, Object> options = challengeOptions.get(challengeId);
        if (options != null && options.containsKey(optionKey)) {
            Object value = options.get(optionKey);
            // Any Number is narrowed with intValue, so a stored 2.7f reads as 2. A present value
            // of another type falls back to the default, like a missing one.
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
        }
        return defaultValue;
    }

    public static void setIntOption(String challengeId, String optionKey, int value) {
        // computeIfAbsent creates the challenge's option map on first write. Each setter saves the
        // whole file unless a bulk update is open.
        Map<String, Object> options = challengeOptions.computeIfAbsent(challengeId, k -> new HashMap<>());
        options.put(optionKey, value);
        saveSettings();
    }

    public static boolean getBooleanOption(String challengeId, String optionKey, boolean defaultValue) {
        Map<String, Object> options = challengeOptions.get(challengeId);
        if (options != null && options.containsKey(optionKey)) {
            Object value = options.get(optionKey);
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            if (value instanceof Number) {
                // Numbers count as true when nonzero, so 0 gives false and 2 gives true.
                return ((Number) value).doubleValue() != 0.0;
            }
            if (value instanceof String) {
                String s = (String) value;
                // parseBoolean ignores case, so "TRUE" and "1" both give true. Any other string
                // gives false, not the default.
                return Boolean.parseBoolean(s) || "1".equals(s);
            }
        }
        return defaultValue;
    }

    public static void setBooleanOption(String challengeId, String optionKey, boolean value) {
        Map<String, Object> options = challengeOptions.computeIfAbsent(challengeId, k -> new HashMap<>());
        options.put(optionKey, value);
        saveSettings();
    }

    public static void setLongOption(String challengeId, String key, long value) {
        Map<String, Object> options = challengeOptions.computeIfAbsent(challengeId, k -> new HashMap<>());
        // Stored as Long, but after a reload it comes back as Integer or Long through
        // normalization.
        options.put(key, value);
        saveSettings();
    }
    
    public static long getLongOption(String challengeId, String key, long defaultValue) {
        Map<String, Object> options = challengeOptions.get(challengeId);
        if (options != null && options.containsKey(key)) {
            Object value = options.get(key);
            if (value instanceof Number) {
                // Also accepts Integer, which is what normalization yields after a reload for
                // whole values in int range.
                return ((Number) value).longValue();
            }
        }
        return defaultValue;
    }

    public static void setFloatOption(String challengeId, String optionKey, float value) {
        Map<String, Object> options = challengeOptions.computeIfAbsent(challengeId, k -> new HashMap<>());
        options.put(optionKey, value);
        saveSettings();
    }

    public static float getFloatOption(String challengeId, String optionKey, float defaultValue) {
        Map<String, Object> options = challengeOptions.get(challengeId);
        if (options != null && options.containsKey(optionKey)) {
            Object value = options.get(optionKey);
            if (value instanceof Number) {
                // A setFloatOption value of 2.0f reloads as Integer 2, which floatValue turns back
                // into 2.0f.
                return ((Number) value).floatValue();
            }
        }
        return defaultValue;
    }

    public static String getStringOption(String challengeId, String optionKey, String defaultValue) {
        Map<String, Object> options = challengeOptions.get(challengeId);
        if (options != null && options.containsKey(optionKey)) {
            Object value = options.get(optionKey);
            if (value instanceof String) {
                // Only real strings are returned; a number stored under this key is not converted
                // and yields the default.
                return (String) value;
            }
        }
        return defaultValue;
    }

    public static void setStringOption(String challengeId, String optionKey, String value) {
        Map<String, Object> options = challengeOptions.computeIfAbsent(challengeId, k -> new HashMap<>());
        options.put(optionKey, value);
        saveSettings();
    }

    public static Map<String, Object> getChallengeOptions(String challengeId) {
        // Unlike snapshotChallengeOptions, this returns the stored map itself when one exists, so
        // changes to it alter the settings without saving. For an unknown id the empty map is
        // never stored, so writes to it are lost.
        return challengeOptions.getOrDefault(challengeId, new HashMap<>());
    }
}
