// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.PersistentStateManager.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;

public class class_26 {
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) { // getOrCreate
        return (T) states.computeIfAbsent(type, t -> {
            // One JSON file named after the state's id; Minecraft keeps each state as a compressed
            // NBT .dat file in the world's data folder.
            Path file = directory.resolve(type.id() + ".json");
            if (!Files.exists(file)) return type.create();
            try {
                return type.codec().decodeJson(JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }
    private final Path directory;
    private final java.util.Map<class_10741<?>, class_18> states = new java.util.LinkedHashMap<>();
    /** Host: the states of one world, kept as JSON files in this directory. */
    public class_26(Path directory) { this.directory = directory; }
    /** Host: writes every state that changed since it was read. */
    @SuppressWarnings("unchecked")
    public void save() {
        states.forEach((type, state) -> {
            if (!state.isDirty()) return;
            try {
                Files.createDirectories(directory);
                Files.writeString(directory.resolve(type.id() + ".json"), ((class_10741<class_18>) type).codec().encodeJson(state).toString(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            state.setDirty(false);
        });
    }
}
