/*
 * Builds the arrow rain options screen as one column of 320-wide controls: six sliders, three
 * on/off toggles, a reset-defaults button and a centred bottom button that calls method_25419.
 * Each control starts from the challenge's current value. On change it writes through the matching
 * setter and then calls maybeRefreshRainCoordinator. The column is vertically centred using
 * CONTENT_HEIGHT but never starts above the description's bottom plus 8.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.ArrowRainChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class ArrowRainOptionsScreen extends BaseOptionsScreen {
	/**
	 * Height of the control block: four 22-pixel steps, five 26-pixel steps and the 20-pixel reset
	 * row give 88 + 130 + 20 = 238.
	 */
	private static final int CONTENT_HEIGHT = 238;

	private final ArrowRainChallenge challenge;

	public ArrowRainOptionsScreen(class_437 parent, ArrowRainChallenge challenge) {
		super(class_2561.method_43471("challenges6t4.screen.arrow_rain_options.title"), parent);
		this.challenge = challenge;
	}

	/**
	 * Refreshes only when field_22787 is set and its method_1558() is null, which
	 * SpeedrunTimerOverlay treats as not being an mp: world.
	 */
	private void maybeRefreshRainCoordinator() {
		if (this.field_22787 != null && this.field_22787.method_1558() == null) {
			challenge.refreshCoordinatorIfActive();
		}
	}

	@Override
	protected void method_25426() {
		// Bottom button, 200 wide, centred, 28 pixels above the lower edge.
		method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
			.method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
			.method_46431());

		// Example: field_22790 = 300 gives 150 - 119 = 31, so with a tall description the
		// description bottom plus 8 wins and the column is pushed down.
		int contentTop = Math.max(getDescriptionBottom() + 8, this.field_22790 / 2 - CONTENT_HEIGHT / 2);
		int y = contentTop;

		optionIntSlider(this.field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "intensity",
			1, 10,
			challenge.getIntensity(),
			value -> class_2561.method_43470("Intensity: " + value),
			value -> {
				challenge.setIntensity(value);
				maybeRefreshRainCoordinator();
			});

		y += 22;
		optionIntSlider(this.field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "fall_height",
			1, 320,
			challenge.getFallHeight(),
			value -> class_2561.method_43470("Fall height: " + value + " blocks"),
			value -> {
				challenge.setFallHeight(value);
				maybeRefreshRainCoordinator();
			});

		y += 22;
		// Spawn radius ranges 1 to 128 and is shown with one decimal; each float slider casts its
		// value to float before the setter.
		optionFloatSlider(this.field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "spawn_radius",
			1.0f, 128.0f, 0f,
			challenge.getSpawnRadius(),
			value -> class_2561.method_43470(String.format("Spawn radius: %.1f blocks", value)),
			value -> {
				challenge.setSpawnRadius((float) value);
				maybeRefreshRainCoordinator();
			});

		y += 22;
		// Speed ranges 0.1 to 3.0 and is shown with two decimals, e.g. 1.25.
		optionFloatSlider(this.field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "arrow_speed",
			0.1f, 3.0f, 0f,
			challenge.getArrowSpeed(),
			value -> class_2561.method_43470(String.format("Arrow speed: %.2f", value)),
			value -> {
				challenge.setArrowSpeed((float) value);
				maybeRefreshRainCoordinator();
			});

		y += 22;
		optionFloatSlider(this.field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "angle_spread",
			0f, 90f, 0f,
			challenge.getAngleSpread(),
			value -> {
				// Any non-positive value reads "straight down" instead of "0°"; otherwise %.0f
				// rounds to whole degrees, so 44.6 shows 45°.
				float degrees = (float) value;
				if (degrees <= 0f) {
					return class_2561.method_43470("Angle spread: straight down");
				}
				return class_2561.method_43470(String.format("Angle spread: %.0f°", degrees));
			},
			value -> {
				challenge.setAngleSpread((float) value);
				maybeRefreshRainCoordinator();
			});

		// From here on each row is 26 pixels below the previous one instead of 22.
		y += 26;
		optionToggle(this.field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "block_breaking",
			challenge::isBlockBreakingEnabled,
			challenge::setBlockBreakingEnabled,
			on -> class_2561.method_43469("challenges6t4.screen.arrow_rain_options.block_breaking", on ? "ON" : "OFF"),
			this::maybeRefreshRainCoordinator);

		y += 26;
		// The lower bound is 0.01, so the slider cannot reach zero; the value is shown as a whole
		// percentage, so 0.256 displays 26%.
		optionFloatSlider(this.field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "break_chance",
			0.01f, 1.0f, 0f,
			challenge.getBreakChance(),
			value -> class_2561.method_43470(String.format("Break chance: %.0f%%", (float) value * 100)),
			value -> {
				challenge.setBreakChance((float) value);
				maybeRefreshRainCoordinator();
			});

		y += 26;
		// Tipped and spectral arrows get separate toggles, each followed by the same refresh.
		optionToggle(this.field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "tipped_arrows",
			challenge::isTippedArrowsEnabled,
			challenge::setTippedArrowsEnabled,
			on -> class_2561.method_43469("challenges6t4.screen.arrow_rain_options.tipped_arrows", on ? "ON" : "OFF"),
			this::maybeRefreshRainCoordinator);

		y += 26;
		optionToggle(this.field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "spectral_arrows",
			challenge::isSpectralArrowsEnabled,
			challenge::setSpectralArrowsEnabled,
			on -> class_2561.method_43469("challenges6t4.screen.arrow_rain_options.spectral_arrows", on ? "ON" : "OFF"),
			this::maybeRefreshRainCoordinator);

		y += 26;
		// Restores the challenge's defaults, then refreshes so the change applies to the running
		// rain the same way as a single control change.
		resetDefaultsButton(this.field_22789 / 2 - 160, y, 320, 20,
			class_2561.method_43471("challenges6t4.screen.arrow_rain_options.reset_defaults"),
			challenge.getId(), () -> {
				challenge.resetOptionsToDefaults();
				maybeRefreshRainCoordinator();
			});
	}

	@Override
	protected String getDescription() {
		return class_2561.method_43471("challenges6t4.screen.arrow_rain_options.description").getString();
	}

	@Override
	protected int getDescriptionY() {
		// Puts the description 26 pixels above the centred content top, but never above y = 22.
		return Math.max(22, this.field_22790 / 2 - CONTENT_HEIGHT / 2 - 26);
	}
}
