/*
 * Accumulates wall-clock seconds per world and draws the current world's total at the top centre.
 * The key is a singleplayer save-folder name or a multiplayer server entry field. tick measures
 * the milliseconds between successive calls and adds them while the modifier is enabled. render
 * only reads the map. Singleplayer totals are read once from a text file in the world folder,
 * rewritten every 100 enabled ticks, and written again on the first tick after the world is gone.
 * Multiplayer totals stay in memory for the run.
 */
package me.angel.challenges6t4.client;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import me.angel.challenges6t4.modifier.ModifierSettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5218;
import net.minecraft.class_642;

/**
 * Displays a real-time timer at the top of the screen when the "Real Time Timer" modifier is enabled.
 * Uses real-world time instead of game ticks, and persists across save/quit for singleplayer worlds.
 * Multiplayer worlds start fresh each session (no persistence to world files).
 */
@Environment(EnvType.CLIENT)
public class RealTimeTimerOverlay {
    
    private static final String MODIFIER_ID = "real_time_timer";
    private static final String TIMER_FILENAME = "challenges6t4_realtime_timer.txt";
    private static final int SAVE_INTERVAL_TICKS = 100;
    
    /**
     * Totals survive world switches within a run. Because loadedFromFile allows only one file read
     * per key, rejoining a world keeps the in-memory total instead of re-reading the file.
     */
    private static final Map<String, Double> elapsedSecondsByWorld = new HashMap<>();
    private static final Map<String, Boolean> loadedFromFile = new HashMap<>();
    /**
     * A value of -1 means there is no baseline. The first tick in a world only records the time,
     * so a gap spent outside the world is never counted.
     */
    private static long lastTickMillis = -1L;
    private static String lastWorldKey = null;
    private static Path lastWorldSavePath = null;
    private static int ticksSinceSave = 0;
    
    private static String getWorldKey(class_310 client) {
        if (client.field_1687 == null) return null;
        
        class_1132 server = client.method_1576();
        if (server != null) {
            // The singleplayer key is the name of the parent folder of the server's path for
            // field_24184. getWorldSavePath returns that same parent as the save location.
            return "sp:" + server.method_27050(class_5218.field_24184).getParent().getFileName().toString();
        }
        
        class_642 entry = client.method_1558();
        if (entry != null) {
            return "mp:" + entry.field_3761;
        }
        return null;
    }
    
    private static Path getWorldSavePath(class_310 client) {
        if (client.field_1687 == null) return null;

        class_1132 server = client.method_1576();
        if (server == null) return null;

        return server.method_27050(class_5218.field_24184).getParent();
    }
    
    private static double loadTimer(Path worldRoot) {
        Path file = worldRoot.resolve(TIMER_FILENAME);

        if (!Files.isRegularFile(file)) return 0.0;

        // Only the first line is read. A missing file, an empty file or an unparsable number gives
        // 0.0.
        try (BufferedReader r = Files.newBufferedReader(file)) {
            String line = r.readLine();
            if (line != null) {
                return Double.parseDouble(line.trim());
            }
        } catch (Exception ignored) {}

        return 0.0;
    }
    
    private static void saveTimer(Path worldRoot, double seconds) {
        Path file = worldRoot.resolve(TIMER_FILENAME);

        try {
            Files.createDirectories(worldRoot);
            try (BufferedWriter w = Files.newBufferedWriter(file)) {
                w.write(Double.toString(seconds));
                w.newLine();
            }
        } catch (Exception ignored) {}
    }
    
    /**
     * Updates the timer and periodically saves/loads it
     */
    public static void tick() {
        class_310 client = class_310.method_1551();
        boolean isEnabled = ModifierSettings.isEnabled(MODIFIER_ID);
        String worldKey = getWorldKey(client);
        Path worldSavePath = getWorldSavePath(client);
        
        long now = System.currentTimeMillis();

        // Save when leaving a world for singleplayer worlds only
        // If world is gone (client.world == null), save the last world
        if (worldKey == null && lastWorldSavePath != null && lastWorldKey != null) {
            // This runs on the first tick with no world. It stores the last singleplayer total and
            // clears the tracking so it does not repeat. Multiplayer has no save path, so nothing
            // is written.
            saveTimer(lastWorldSavePath, elapsedSecondsByWorld.getOrDefault(lastWorldKey, 0.0));
            lastWorldKey = null;
            lastWorldSavePath = null;
            lastTickMillis = -1;
        }

        if (worldKey != null && !worldKey.equals(lastWorldKey)) {
            // Entering a different world drops the baseline, so its first tick adds nothing.
            lastTickMillis = -1;
        }

        // Load timer on join singleplayer world
        if (worldKey != null && worldKey.startsWith("sp:") && worldSavePath != null
                && !loadedFromFile.getOrDefault(worldKey, false)) {
            elapsedSecondsByWorld.put(worldKey, loadTimer(worldSavePath));
            loadedFromFile.put(worldKey, true);
        }

        // Update timer
        if (isEnabled && worldKey != null && lastTickMillis > 0) {
            // Ticks 50 ms apart add 0.05 s. When the modifier is disabled nothing is added, but
            // lastTickMillis still advances, so re-enabling does not count the paused span.
            double delta = (now - lastTickMillis) / 1000.0;
            elapsedSecondsByWorld.merge(worldKey, delta, Double::sum);
        }

        // Periodically save
        if (isEnabled && worldKey != null && worldKey.startsWith("sp:") && worldSavePath != null) {
            // The counter grows only on enabled singleplayer ticks and saves at 100. It resets
            // when there is no world, but is kept through multiplayer or disabled ticks.
            ticksSinceSave++;
            if (ticksSinceSave >= SAVE_INTERVAL_TICKS) {
                ticksSinceSave = 0;
                saveTimer(worldSavePath, elapsedSecondsByWorld.getOrDefault(worldKey, 0.0));
            }
        } else if (worldKey == null) {
            ticksSinceSave = 0;
        }

        // These are stored last, so the next tick's delta and world-change checks compare against
        // this tick.
        lastTickMillis = (worldKey != null) ? now : -1;
        lastWorldKey = worldKey;
        lastWorldSavePath = worldSavePath;
    }
    
    /**
     * Render the timer overlay at top center of screen
     */
    public static void render(class_332 context, class_310 client) {
        if (!ModifierSettings.isEnabled(MODIFIER_ID)) return;
        if (client.field_1687 == null || client.field_1724 == null) return;
        
        String worldKey = getWorldKey(client);
        if (worldKey == null) return;

        double elapsedSeconds = elapsedSecondsByWorld.getOrDefault(worldKey, 0.0);
        class_2561 timerText = class_2561.method_43470(formatTime(elapsedSeconds));
        
        int textWidth = client.field_1772.method_27525(timerText);
        int x = (client.method_22683().method_4486() / 2) - (textWidth / 2);
        int y = 2;
        
        int padding = 4;
        context.method_25294(x - padding, y - padding, 
                    x + textWidth + padding, y + client.field_1772.field_2000 + padding, 
                    0x80000000);
        
        context.method_27535(client.field_1772, timerText, x, y, 0xFF55FFFF);
    }
    
    private static String formatTime(double totalSeconds) {
        // 3725.437 s gives 1 h, 2 min, 5 s and 43 centiseconds, shown as 1:02:05.43. Below one
        // hour the hour field is left out.
        int hours = (int)(totalSeconds / 3600);
        int minutes = (int)((totalSeconds % 3600) / 60);
        int seconds = (int)(totalSeconds % 60);
        int centis = (int)((totalSeconds * 100) % 100);
        
        if (hours > 0) {
            return String.format("%d:%02d:%02d.%02d", hours, minutes, seconds, centis);
        } else {
            return String.format("%d:%02d.%02d", minutes, seconds, centis);
        }
    }
}
