// Plain stand-in of the host (Fabric Loader): FabricLoader; the config dir is <run dir>/config.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.function.Consumer;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Paths.get(System.getProperty("user.dir"), "config");
    }

    /** The host's part: reads every fabric.mod.json on the classpath and calls the entrypoints of this kind. */
    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<T> invoker) {
        try {
            Enumeration<URL> mods = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                try (InputStreamReader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (entrypoints == null || !entrypoints.has(key)) continue;
                    // Each entry must be a bare class name with a no-argument constructor; Fabric
                    // Loader also accepts entry objects with an adapter, and member references.
                    for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                        invoker.accept(type.cast(Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()));
                    }
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("Could not load the " + key + " entrypoints", e);
        }
    }
}
