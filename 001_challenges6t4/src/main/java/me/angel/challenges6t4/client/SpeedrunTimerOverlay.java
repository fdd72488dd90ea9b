/*
 * Keeps a per-world elapsed-time counter that tick() advances by wall-clock time while the
 * speedrun_timer modifier is on, and render() draws it as a centred green label. Counters live in
 * a static map keyed by a world key, which is "sp:" plus a save folder name or "mp:" plus
 * field_3761 of method_1558's result. Only sp: keys are read from and written to a one-line text
 * file in the save folder: each is loaded once, rewritten every 100 ticks, and written again when
 * the key turns null. Turning the modifier off zeroes the current counter, and reset() zeroes both
 * the map entry and the file.
 */
package me.angel.challenges6t4.client;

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

@Environment(EnvType.CLIENT)
public class SpeedrunTimerOverlay {
	private static final String MODIFIER_ID = "speedrun_timer";
	private static final String TIMER_FILENAME = "challenges6t4_speedrun_timer.txt";

	/**
	 * Seconds per world key; entries are never removed, so a key that comes back later resumes its
	 * total.
	 */
	private static final Map<String, Double> elapsedSecondsByWorld = new HashMap<>();
	/**
	 * Modifier state from the previous tick, used to detect the on-to-off edge.
	 */
	private static boolean wasEnabled = false;
	/**
	 * Ticks spent in an sp: world since the last periodic save; set to 0 whenever the current key
	 * is not a savable sp: world.
	 */
	private static int ticksSinceSave = 0;
	/**
	 * Marks sp: keys whose file has already been read, so each file is loaded at most once and
	 * later ticks keep the in-memory value.
	 */
	private static final Map<String, Boolean> loadedFromFile = new HashMap<>();
	/**
	 * Key and save path from the previous tick, kept so the total can still be written on the tick
	 * when the key becomes null.
	 */
	private static String lastWorldKey = null;
	private static Path lastWorldSavePath = null;
	private static final int SAVE_INTERVAL_TICKS = 100;
	/**
	 * Wall-clock time of the previous active tick, or -1 if that tick was not active; time is only
	 * added when this is positive.
	 */
	private static long lastActiveTickMillis = -1L;

	/**
	 * Returns null when field_1687 is null or when neither method_1576 nor method_1558 yields a
	 * value; the prefixes keep folder names and server values from colliding.
	 */
	private static String getWorldKey(class_310 client) {
		if (client.field_1687 == null) return null;
		
		class_1132 integratedServer = client.method_1576();
		if (integratedServer != null) {
			// identify the singleplayer world by its save folder name
			var levelStorage = integratedServer.method_27050(class_5218.field_24184);
			return "sp:" + levelStorage.getParent().getFileName().toString();
		}
		
		class_642 serverInfo = client.method_1558();
		if (serverInfo != null) {
			return "mp:" + serverInfo.field_3761;
		}
		
		return null;
	}

	/**
	 * Same checks as getWorldKey, but yields a path only in the sp: case, so mp: totals live only
	 * in memory.
	 */
	private static Path getWorldSavePath(class_310 client) {
		if (client.field_1687 == null) return null;
		
		class_1132 integratedServer = client.method_1576();
		if (integratedServer != null) {
			var levelStorage = integratedServer.method_27050(class_5218.field_24184);
			return levelStorage.getParent();
		}
		
		return null;
	}

	/**
	 * A missing or empty file, a read error or an unparsable first line all give 0.0, so a damaged
	 * file restarts the count from zero.
	 */
	private static double loadTimerFromWorld(Path worldSavePath) {
		Path filePath = worldSavePath.resolve(TIMER_FILENAME);
		if (!Files.isRegularFile(filePath)) {
			return 0.0;
		}
		
		try (var reader = Files.newBufferedReader(filePath)) {
			String line = reader.readLine();
			if (line != null) {
				return Double.parseDouble(line.trim());
			}
		} catch (Exception ignored) {
		}
		
		return 0.0;
	}

	/**
	 * Overwrites the file with the value and a newline; any error is ignored, so a failed write
	 * loses only the time since the last successful one.
	 */
	private static void saveTimerToWorld(Path worldSavePath, double seconds) {
		Path filePath = worldSavePath.resolve(TIMER_FILENAME);
		try {
			Files.createDirectories(worldSavePath);
			try (var writer = Files.newBufferedWriter(filePath)) {
				writer.write(Double.toString(seconds));
				writer.newLine();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Order matters: flush the world just left, drop the baseline on a world change, load the
	 * file, handle the disable edge, add elapsed time, do the periodic save, then remember this
	 * tick's key and path.
	 */
	public static void tick() {
		class_310 client = class_310.method_1551();
		boolean isEnabled = ModifierSettings.isEnabled(MODIFIER_ID);
		String currentWorldKey = getWorldKey(client);
		Path currentWorldSavePath = getWorldSavePath(client);
		long nowMillis = System.currentTimeMillis();

		// The previous key and path are still held here, so the final total is written before they
		// are cleared.
		if (currentWorldKey == null && lastWorldSavePath != null && lastWorldKey != null) {
			double lastTime = elapsedSecondsByWorld.getOrDefault(lastWorldKey, 0.0);
			saveTimerToWorld(lastWorldSavePath, lastTime);
			lastWorldKey = null;
			lastWorldSavePath = null;
			lastActiveTickMillis = -1L;
		}

		// When switching straight to another world, dropping the baseline stops the first tick
		// there from adding time measured in the old one.
		if (currentWorldKey != null && !currentWorldKey.equals(lastWorldKey)) {
			lastActiveTickMillis = -1L;
		}

		if (currentWorldKey != null && currentWorldKey.startsWith("sp:") && currentWorldSavePath != null) {
			// Loading must come before the delta below, or time added on this tick would be
			// overwritten by the file's value.
			if (!loadedFromFile.getOrDefault(currentWorldKey, false)) {
				double savedTime = loadTimerFromWorld(currentWorldSavePath);
				elapsedSecondsByWorld.put(currentWorldKey, savedTime);
				loadedFromFile.put(currentWorldKey, true);
			}
		}

		// Only the on-to-off transition zeroes the counter, so re-enabling starts at 0:00.00; for
		// sp: worlds the zero reaches the file at the next periodic or leave save.
		if (wasEnabled && !isEnabled) {
			if (currentWorldKey != null) {
				elapsedSecondsByWorld.put(currentWorldKey, 0.0);
			}
		}
		wasEnabled = isEnabled;

		// Any inactive tick sets the baseline to -1, so a gap such as time spent while
		// method_1493() is true is never counted.
		boolean worldIsActive = isEnabled && currentWorldKey != null && client.field_1724 != null && !client.method_1493();
		if (worldIsActive && lastActiveTickMillis > 0) {
			// Example: previous active tick at 10000 ms and now 10050 ms adds 0.05 s to the key's
			// total.
			double deltaSeconds = (nowMillis - lastActiveTickMillis) / 1000.0;
			elapsedSecondsByWorld.merge(currentWorldKey, deltaSeconds, Double::sum);
		}
		lastActiveTickMillis = worldIsActive ? nowMillis : -1L;

		if (currentWorldKey != null && currentWorldKey.startsWith("sp:") && currentWorldSavePath != null) {
			ticksSinceSave++;
			if (ticksSinceSave >= SAVE_INTERVAL_TICKS) {
				ticksSinceSave = 0;
				double currentTime = elapsedSecondsByWorld.getOrDefault(currentWorldKey, 0.0);
				saveTimerToWorld(currentWorldSavePath, currentTime);
			}
		} else {
			ticksSinceSave = 0;
		}

		lastWorldKey = currentWorldKey;
		lastWorldSavePath = currentWorldSavePath;
	}

	/**
	 * Draws nothing unless the modifier is on, field_1687 and field_1724 are set and a key exists;
	 * the label is horizontally centred on method_4486().
	 */
	public static void render(class_332 context, class_310 client) {
		if (!ModifierSettings.isEnabled(MODIFIER_ID)) {
			return;
		}

		if (client.field_1687 == null || client.field_1724 == null) {
			return;
		}

		String worldKey = getWorldKey(client);
		if (worldKey == null) {
			return;
		}

		double elapsedSeconds = elapsedSecondsByWorld.getOrDefault(worldKey, 0.0);
		String timeString = formatTime(elapsedSeconds);
		class_2561 timerText = class_2561.method_43470(timeString);

		int textWidth = client.field_1772.method_27525(timerText);
		int x = (client.method_22683().method_4486() / 2) - (textWidth / 2);
		int padding = 4;
		int backgroundHeight = client.field_1772.field_2000 + padding * 2;
		boolean challengeTimerEnabled = ModifierSettings.isEnabled("real_time_timer");
		// With real_time_timer also enabled, the label moves down by one background height
		// (field_2000 plus 2×4 padding); otherwise it sits at y = 2.
		int y = challengeTimerEnabled ? 2 + backgroundHeight : 2;
		// Translucent black box padded 4 pixels on every side of the text.
		context.method_25294(x - padding, y - padding, x + textWidth + padding,
			y + client.field_1772.field_2000 + padding, 0x80000000);

		context.method_27535(client.field_1772, timerText, x, y, 0xFF55FF55);
	}

	/**
	 * Fields are truncated, not rounded. Example: 3725.678 gives 1 hour, 125.678/60 → 2 minutes, 5
	 * seconds and 372567.8 % 100 → 67, shown as 1:02:05.67; under an hour the hour field is
	 * dropped, so 65.5 shows 1:05.50.
	 */
	private static String formatTime(double totalSeconds) {
		int hours = (int) (totalSeconds / 3600);
		int minutes = (int) ((totalSeconds % 3600) / 60);
		int seconds = (int) (totalSeconds % 60);
		int centiseconds = (int) ((totalSeconds * 100) % 100);

		if (hours > 0) {
			return String.format("%d:%02d:%02d.%02d", hours, minutes, seconds, centiseconds);
		} else {
			return String.format("%d:%02d.%02d", minutes, seconds, centiseconds);
		}
	}

	/**
	 * Does nothing without a world key; for sp: worlds the zero is written to the file immediately
	 * instead of waiting for the periodic save.
	 */
	public static void reset() {
		class_310 client = class_310.method_1551();
		String worldKey = getWorldKey(client);
		if (worldKey != null) {
			elapsedSecondsByWorld.put(worldKey, 0.0);
			Path worldSavePath = getWorldSavePath(client);
			if (worldSavePath != null) {
				saveTimerToWorld(worldSavePath, 0.0);
			}
		}
	}
}
