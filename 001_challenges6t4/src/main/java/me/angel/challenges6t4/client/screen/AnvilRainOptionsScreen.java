/*
 * Builds the options screen for the anvil rain challenge: three full-width sliders, two rows of
 * paired half-width controls, a reset-defaults button and a centred bottom button that calls
 * method_25419. Each control starts from the challenge's current value. On change it writes
 * through the matching setter and then calls maybeRefreshRainCoordinator. The block is vertically
 * centred using CONTENT_HEIGHT but never starts above the description's bottom plus 8.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.AnvilRainChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class AnvilRainOptionsScreen extends BaseOptionsScreen {
	/**
	 * Height of the control block: row steps 22+22+24+22+26 plus the 20-pixel reset row give 136;
	 * it is used both to centre the controls and to place the description.
	 */
	private static final int CONTENT_HEIGHT = 136;

	private final AnvilRainChallenge challenge;

	public AnvilRainOptionsScreen(class_437 parent, AnvilRainChallenge challenge) {
		super(class_2561.method_43471("challenges6t4.screen.anvil_rain_options.title"), parent);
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

		// Example: field_22790 = 240 gives 120 - 68 = 52, used unless the description ends below y
		// = 44.
		int contentTop = Math.max(getDescriptionBottom() + 8, this.field_22790 / 2 - CONTENT_HEIGHT / 2);
		int y = contentTop;

		// Intensity ranges 1 to 10 and fall height 1 to 320; the labels show the raw integer.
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
		// Label shows one decimal, e.g. 12.5 blocks; the value is cast to float before reaching
		// the setter.
		optionFloatSlider(this.field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "spawn_radius",
			1.0f, 128.0f, 0f,
			challenge.getSpawnRadius(),
			value -> class_2561.method_43470(String.format("Spawn radius: %.1f blocks", value)),
			value -> {
				challenge.setSpawnRadius((float) value);
				maybeRefreshRainCoordinator();
			});

		// Two extra pixels of spacing separate the full-width sliders from the paired rows.
		y += 24;
		// Два переключателя в ряд
		int halfW = 155;
		int gap = 10;
		// Two 155-wide controls with a 10-pixel gap: the left spans centre-160 to centre-5 and the
		// right centre+5 to centre+160, matching the 320-pixel full-width rows.
		int leftX = this.field_22789 / 2 - halfW - gap / 2;
		int rightX = this.field_22789 / 2 + gap / 2;

		optionToggle(leftX, y, halfW, 20, challenge.getId(), "explosive_anvils",
			challenge::isExplosiveAnvilsEnabled,
			challenge::setExplosiveAnvilsEnabled,
			on -> class_2561.method_43469("challenges6t4.screen.anvil_rain_options.explosive_anvils", on ? "ON" : "OFF"),
			this::maybeRefreshRainCoordinator);

		// Stored as a fraction from 0 to 1 but shown as a percentage, e.g. 0.25 shows 25.0%; %%
		// prints a literal percent sign.
		optionFloatSlider(rightX, y, halfW, 20, challenge.getId(), "explosion_chance",
			0.0f, 1.0f, 0f,
			challenge.getExplosionChance(),
			value -> class_2561.method_43470(String.format("Explosion chance: %.1f%%", (float) value * 100)),
			value -> {
				challenge.setExplosionChance((float) value);
				maybeRefreshRainCoordinator();
			});

		y += 22;
		// Ещё два переключателя в ряд
		optionToggle(leftX, y, halfW, 20, challenge.getId(), "anvil_discarding",
			challenge::isAnvilDiscardingEnabled,
			challenge::setAnvilDiscardingEnabled,
			on -> class_2561.method_43469("challenges6t4.screen.anvil_rain_options.anvil_discarding", on ? "ON" : "OFF"),
			this::maybeRefreshRainCoordinator);

		optionToggle(rightX, y, halfW, 20, challenge.getId(), "landing_block_breaking",
			challenge::isLandingBlockBreakingEnabled,
			challenge::setLandingBlockBreakingEnabled,
			on -> class_2561.method_43469("challenges6t4.screen.anvil_rain_options.landing_block_breaking", on ? "ON" : "OFF"),
			this::maybeRefreshRainCoordinator);

		// A larger 26-pixel step precedes the reset button; after the defaults are restored, the
		// same refresh as for the other controls runs.
		y += 26;
		resetDefaultsButton(this.field_22789 / 2 - 160, y, 320, 20,
			class_2561.method_43471("challenges6t4.screen.anvil_rain_options.reset_defaults"),
			challenge.getId(), () -> {
				challenge.resetOptionsToDefaults();
				maybeRefreshRainCoordinator();
			});
	}

	@Override
	protected String getDescription() {
		return class_2561.method_43471("challenges6t4.screen.anvil_rain_options.description").getString();
	}

	/**
	 * Puts the description 26 pixels above the centred content top, but never above y = 22.
	 */
	@Override
	protected int getDescriptionY() {
		return Math.max(22, this.field_22790 / 2 - CONTENT_HEIGHT / 2 - 26);
	}
}
