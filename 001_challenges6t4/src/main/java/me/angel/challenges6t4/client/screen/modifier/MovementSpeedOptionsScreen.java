/*
 * Edits the movement-speed modifier's value through a 0 to 5 slider and three preset buttons,
 * built on BaseOptionsScreen helpers. Both paths apply the value locally through
 * applyModifierValue. For an op on a server, the network send is scheduled separately, by the
 * slider's final callback or by applyPreset. The slider labels values with two decimals, such as
 * "Speed: 0.10".
 */
package me.angel.challenges6t4.client.screen.modifier;

import me.angel.challenges6t4.client.screen.BaseOptionsScreen;
import me.angel.challenges6t4.modifier.modifiers.MovementSpeedModifier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Options screen for MovementSpeed modifier.
 */
@Environment(EnvType.CLIENT)
public class MovementSpeedOptionsScreen extends BaseOptionsScreen {
	private final MovementSpeedModifier modifier;

	private static final double PRESET_HALF = 0.05;
	private static final double PRESET_DOUBLE = 0.2;

	private class_357 speedSlider;

	public MovementSpeedOptionsScreen(class_437 parent, MovementSpeedModifier modifier) {
		super(class_2561.method_43470("Movement Speed Options"), parent);
		this.modifier = modifier;
	}

	@Override
	protected boolean usesModifierSettings() {
		return true;
	}

	private void applyModifierValue(double value) {
		// With op on a server, only the client copy changes here. The server send is scheduled by
		// the slider's last callback or the preset.
		if (onMultiplayerServerWithOp()) {
			modifier.setValueClientSide(value);
		} else {
			modifier.setValue(value);
		}
	}

	/**
	 * Presets do nothing when canEdit() is false. Otherwise the value is applied, scheduled for
	 * sending when the player is an op on a server, and the slider is moved to match.
	 */
	private void applyPreset(double value) {
		if (!canEdit()) return;
		applyModifierValue(value);
		if (onMultiplayerServerWithOp()) scheduleModifierValueSend(modifier.getId(), value);
		syncSlider(speedSlider, value);
	}

	@Override
	protected void method_25426() {
		// Done button
		this.method_37063(class_4185.method_46430(class_5244.field_24334, (button) -> this.method_25419())
				.method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
				.method_46431());

		// Preset buttons
		int btnY = this.field_22790 / 2 - 52;
		int w = 100;
		int gap = 6;
		// Three 100 px buttons with two 6 px gaps span 312 px and are centred; on a 400 px wide
		// screen they start at x 44, 150 and 256.
		int totalW = w * 3 + gap * 2;
		int x0 = this.field_22789 / 2 - totalW / 2;

		this.method_37063(editable(class_4185.method_46430(class_2561.method_43470("Half (" + PRESET_HALF + ")"), b -> applyPreset(PRESET_HALF))
				.method_46434(x0, btnY, w, 20)
				.method_46431()));

		this.method_37063(editable(class_4185.method_46430(class_2561.method_43470("Double (" + PRESET_DOUBLE + ")"), b -> applyPreset(PRESET_DOUBLE))
				.method_46434(x0 + w + gap, btnY, w, 20)
				.method_46431()));

		// Reset uses 0.1, the vanilla default named in the description.
		this.method_37063(editable(class_4185.method_46430(class_2561.method_43470("Reset"), b -> applyPreset(0.1))
				.method_46434(x0 + (w + gap) * 2, btnY, w, 20)
				.method_46431()));

		// Speed slider
		speedSlider = optionDoubleSlider(
				this.field_22789 / 2 - 150,
				this.field_22790 / 2 - 10,
				300, 20,
				0.0,
				5.0,
				0.0,
				modifier.getValue(),
				v -> class_2561.method_43470("Speed: " + String.format("%.2f", v)),
				this::applyModifierValue,
				v -> scheduleModifierValueSend(modifier.getId(), v)
		);
	}

	@Override
	protected String getDescription() {
		return "Walk speed for all players. Vanilla default is 0.1.";
	}

	@Override
	protected int getDescriptionY() {
		return 36;
	}
}
