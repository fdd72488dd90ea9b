/*
 * Builds an options screen for a GravityModifier with three preset buttons and a 0.0 to 3.0 slider
 * that share one write path. Slider drags and presets both apply the value through
 * applyModifierValue. The send to the server is scheduled separately, either by the slider's last
 * callback or by applyPreset. gravitySlider is assigned in method_25426 so that presets pressed
 * later can move it through syncSlider.
 */
package me.angel.challenges6t4.client.screen.modifier;

import me.angel.challenges6t4.client.screen.BaseOptionsScreen;
import me.angel.challenges6t4.modifier.modifiers.GravityModifier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class GravityOptionsScreen extends BaseOptionsScreen {
    private final GravityModifier modifier;

    private static final double PRESET_MOON = 0.25;
    private static final double PRESET_HALF = 0.5;

    private class_357 gravitySlider;

    public GravityOptionsScreen(class_437 parent, GravityModifier modifier) {
        super(class_2561.method_43470("Gravity Options"), parent);
        this.modifier = modifier;
    }

    @Override
    protected boolean usesModifierSettings() {
        return true;
    }

    /**
     * When onMultiplayerServerWithOp() holds, only the client-side value changes; otherwise
     * setValue is used. Sending to the server goes through the slider's separate callback or the
     * preset.
     */
    private void applyModifierValue(double multiplier) {
        if (onMultiplayerServerWithOp()) {
            modifier.setValueClientSide(multiplier);
        } else {
            modifier.setValue(multiplier);
        }
    }

    /**
     * A false canEdit() leaves the value, the server and the slider untouched. Otherwise, on the
     * op path, the value is applied locally, then scheduled for sending, and the slider is moved
     * to match.
     */
    private void applyPreset(double multiplier) {
        if (!canEdit()) {
            return;
        }
        applyModifierValue(multiplier);
        if (onMultiplayerServerWithOp()) scheduleModifierValueSend(modifier.getId(), multiplier);
        syncSlider(gravitySlider, multiplier);
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20)
                .method_46431());

        // Three 100-wide buttons with two 6-pixel gaps span 312 pixels, and x0 starts half of that
        // left of centre. For example, with field_22789 = 400 the buttons start at x 44, 150 and
        // 256.
        int btnY = field_22790 / 2 - 52;
        int w = 100;
        int gap = 6;
        int totalW = w * 3 + gap * 2;
        int x0 = field_22789 / 2 - totalW / 2;

        method_37063(editable(class_4185.method_46430(class_2561.method_43470("Moon (0.25x)"), b -> applyPreset(PRESET_MOON))
                .method_46434(x0, btnY, w, 20)
                .method_46431()));

        method_37063(editable(class_4185.method_46430(class_2561.method_43470("Half (0.5x)"), b -> applyPreset(PRESET_HALF))
                .method_46434(x0 + w + gap, btnY, w, 20)
                .method_46431()));

        // Reset applies 1.0, the value the description calls normal.
        method_37063(editable(class_4185.method_46430(class_2561.method_43470("Reset"), b -> applyPreset(1.0))
                .method_46434(x0 + (w + gap) * 2, btnY, w, 20)
                .method_46431()));

        // The slider opens at modifier.getValue() as stored, with no snapping. Its label uses two
        // decimals, so 0.25 shows as "Gravity: 0.25x".
        gravitySlider = optionDoubleSlider(field_22789 / 2 - 150, field_22790 / 2 - 10, 300, 20,
                0.0, 3.0, 0.0,
                modifier.getValue(),
                v -> class_2561.method_43470("Gravity: " + String.format("%.2f", v) + "x"),
                this::applyModifierValue,
                v -> scheduleModifierValueSend(modifier.getId(), v));
    }

    @Override
    protected String getDescription() {
        return "Changes gravity for all players. Lower values mean floatier moon jumps (0 disables gravity), higher values pull you down harder. 1.0 is normal.";
    }

    @Override
    protected int getDescriptionY() {
        return 36;
    }
}
