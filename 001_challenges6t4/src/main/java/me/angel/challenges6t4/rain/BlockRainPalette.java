/*
 * Turns a configured block id into a block state for block rain. Null, blank or "random" in any
 * case draws uniformly from a palette built once from the block registry. Any other id is given a
 * namespace if it lacks one and is looked up. Null is returned for ids that fail to parse or are
 * not registered.
 */
package me.angel.challenges6t4.rain;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.angel.challenges6t4.Challenges6T4;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

public final class BlockRainPalette {
	public static final String RANDOM_ID = "random";

	private static final Set<class_2248> TECHNICAL_BLOCKS = Set.of(
			class_2246.field_10382,
			class_2246.field_10164,
			class_2246.field_10036,
			class_2246.field_22089,
			class_2246.field_10316,
			class_2246.field_10613,
			class_2246.field_10422,
			class_2246.field_10008,
			class_2246.field_10379,
			class_2246.field_10369
	);

	private static final Set<class_2248> ALLOWED_UNBREAKABLE_BLOCKS = Set.of(
			class_2246.field_9987,
			class_2246.field_10398
	);

	/**
	 * Built on the first getPalette call and never rebuilt, so blocks registered later are left
	 * out.
	 */
	private static List<class_2248> cachedPalette;

	private BlockRainPalette() {
	}

	public static List<class_2248> getPalette() {
		if (cachedPalette == null) {
			List<class_2248> palette = new ArrayList<>();
			for (class_2248 block : class_7923.field_41175) {
				if (isSuitable(block)) {
					palette.add(block);
				}
			}
			cachedPalette = List.copyOf(palette);
			Challenges6T4.LOGGER.info("Block rain: built random palette of {} blocks", cachedPalette.size());
		}
		return cachedPalette;
	}

	private static boolean isSuitable(class_2248 block) {
		class_2680 state = block.method_9564();
		if (state.method_26215() || state.method_51176()) {
			return false;
		}
		if (TECHNICAL_BLOCKS.contains(block)) {
			return false;
		}
		// Checked before hardness so these two unbreakable blocks still enter the palette.
		if (ALLOWED_UNBREAKABLE_BLOCKS.contains(block)) {
			return true;
		}
		// Negative hardness marks unbreakable blocks
		return block.method_36555() >= 0.0F;
	}

	public static class_2680 resolveState(String blockId, class_5819 random) {
		if (blockId == null || blockId.isBlank() || RANDOM_ID.equalsIgnoreCase(blockId.trim())) {
			List<class_2248> palette = getPalette();
			if (palette.isEmpty()) {
				return null;
			}
			// Only default states are dropped, so block properties are never randomised.
			return palette.get(random.method_43048(palette.size())).method_9564();
		}

		class_2960 id = normalizeBlockId(blockId);
		if (id == null) {
			return null;
		}
		return class_7923.field_41175.method_17966(id)
				.map(class_2248::method_9564)
				.orElse(null);
	}

	public static class_2960 normalizeBlockId(String raw) {
		if (raw == null) {
			return null;
		}
		String s = raw.trim();
		if (s.isEmpty()) {
			return null;
		}
		if (!s.contains(":")) {
			// Example: " stone " becomes minecraft:stone after trimming, while "mod:ore" is kept
			// as written.
			s = "minecraft:" + s;
		}
		return class_2960.method_12829(s);
	}

	public static boolean isValidBlockId(String raw) {
		// Null, blank and "random" count as valid because resolveState treats them all as a
		// palette draw.
		if (RANDOM_ID.equalsIgnoreCase(raw == null ? "" : raw.trim()) || raw == null || raw.isBlank()) {
			return true;
		}
		class_2960 id = normalizeBlockId(raw);
		// Any other id is valid only if it parses and names a registered block.
		return id != null && class_7923.field_41175.method_17966(id).isPresent();
	}
}
