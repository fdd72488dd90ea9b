/*
 * Options screen for the player scale modifier, with three preset buttons (0.5x, 2x and 1x) and a
 * slider from 0.0625 to 16. Each slider change calls applyModifierValue, which only changes the
 * value locally, and the slider's last callback schedules the send. A preset does the local apply,
 * schedules the send when an operator is on a multiplayer server, and then moves the slider to
 * match. scaleSlider is assigned in the widget-building override, and applyPreset passes it to
 * syncSlider.
 */
package me.angel.challenges6t4.client.screen.modifier;

import me.angel.challenges6t4.client.screen.BaseOptionsScreen;
import me.angel.challenges6t4.modifier.modifiers.PlayerScaleModifier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class PlayerScaleOptionsScreen extends BaseOptionsScreen {
    private final PlayerScaleModifier modifier;
    private static final double PRESET_HALF = 0.5;
    private static final double PRESET_DOUBLE = 2.0;
    private class_357 scaleSlider;

    public PlayerScaleOptionsScreen(class_437 parent, PlayerScaleModifier modifier) {
        super(class_2561.method_43470("Player Scale Options"), parent);
        this.modifier = modifier;
    }

    @Override
    protected boolean usesModifierSettings() {
        return true;
    }

    /**
     * Only sets the value locally; the slider's last callback and the presets schedule the send.
     */
    private void applyModifierValue(double scale) {
        if (this.onMultiplayerServerWithOp()) {
            this.modifier.setValueClientSide(scale);
        } else {
            this.modifier.setValue(scale);
        }
    }

    /**
     * Does nothing when canEdit is false. The slider is synced last so it shows the preset that
     * was just applied.
     */
    private void applyPreset(double scale) {
        if (!this.canEdit()) {
            return;
        }
        this.applyModifierValue(scale);
        if (onMultiplayerServerWithOp()) this.scheduleModifierValueSend(this.modifier.getId(), scale);
        this.syncSlider(this.scaleSlider, scale);
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20).method_46431());

        // Three 100-pixel buttons with two 6-pixel gaps span 312 pixels, so x0 is the centre minus
        // 156. On a 400-wide screen the buttons start at x 44, 150 and 256.
        int btnY = this.field_22790 / 2 - 52;
        int w = 100;
        int gap = 6;
        int totalW = w * 3 + gap * 2;
        int x0 = this.field_22789 / 2 - totalW / 2;

        this.method_37063(this.editable(class_4185
                .method_46430(class_2561.method_43470("Half (0.5x)"), b -> this.applyPreset(PRESET_HALF))
                .method_46434(x0, btnY, w, 20).method_46431()));
        this.method_37063(this.editable(class_4185
                .method_46430(class_2561.method_43470("Double (2x)"), b -> this.applyPreset(PRESET_DOUBLE))
                .method_46434(x0 + w + gap, btnY, w, 20).method_46431()));
        this.method_37063(this.editable(class_4185
                .method_46430(class_2561.method_43470("Reset"), b -> this.applyPreset(1.0))
                .method_46434(x0 + (w + gap) * 2, btnY, w, 20).method_46431()));

        // Arguments in order: position and size, minimum 0.0625, maximum 16.0, a 0.0 argument, the
        // current value, the label formatter, the per-change callback and the send callback. The
        // label shows two decimals, so 1.5 becomes "Scale: 1.50x".
        this.scaleSlider = this.optionDoubleSlider(this.field_22789 / 2 - 150, this.field_22790 / 2 - 10, 300, 20,
                0.0625, 16.0, 0.0, this.modifier.getValue(),
                v -> class_2561.method_43470("Scale: " + String.format("%.2f", v) + "x"),
                this::applyModifierValue,
                v -> this.scheduleModifierValueSend(this.modifier.getId(), v));
    }

    @Override
    protected String getDescription() {
        return "Adjust the size of all players. 1.0 = normal size.";
    }

    @Override
    protected int getDescriptionY() {
        // Replaces the base class's description y position with 36.
        return 36;
    }

}
