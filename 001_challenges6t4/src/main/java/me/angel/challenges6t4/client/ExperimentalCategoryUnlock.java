/*
 * Keeps one client-side flag that is written to a properties file under the loader's config
 * directory once set, and read back lazily on first access. Both public methods are synchronized
 * and call ensureLoaded first, so the file is read at most once per run, and unlock writes only
 * when the flag goes from false to true.
 */
package me.angel.challenges6t4.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Client-side persistent unlock (until you delete: {@code config/challenges6t4/client_unlock.properties}).
 */
@Environment(EnvType.CLIENT)
public final class ExperimentalCategoryUnlock {
	private static final String KEY = "experimental_category_unlocked";

	private static volatile boolean unlocked;
	private static boolean loaded;

	private ExperimentalCategoryUnlock() {
	}

	private static Path filePath() {
		return FabricLoader.getInstance().getConfigDir().resolve("challenges6t4").resolve("client_unlock.properties");
	}

	public static synchronized boolean isUnlocked() {
		ensureLoaded();
		return unlocked;
	}

	public static synchronized void unlock() {
		ensureLoaded();
		if (unlocked) {
			return;
		}
		unlocked = true;
		save();
	}

	private static void ensureLoaded() {
		if (loaded) {
			return;
		}
		// The flag is set before reading, so a missing or unreadable file is not retried and the
		// unlock stays false for the rest of the run.
		loaded = true;
		Path path = filePath();
		if (!Files.isRegularFile(path)) {
			return;
		}
		Properties props = new Properties();
		try (InputStream in = Files.newInputStream(path)) {
			props.load(in);
			unlocked = Boolean.parseBoolean(props.getProperty(KEY, "false"));
		} catch (IOException ignored) {
		}
	}

	private static void save() {
		Path path = filePath();
		try {
			Files.createDirectories(path.getParent());
			Properties props = new Properties();
			// This always writes true, because save is reached only from unlock.
			props.setProperty(KEY, "true");
			try (OutputStream out = Files.newOutputStream(path)) {
				props.store(out, "Challenges6T4 client unlocks");
			}
		} catch (IOException ignored) {
		}
	}
}
