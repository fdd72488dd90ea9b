/*
 * Builds an options screen for a HeartCountModifier with four preset buttons and a slider from 0.5
 * to 512 hearts in 0.5 steps. Presets and the slider both write through applyModifierValue. That
 * method changes only the local value when onMultiplayerServerWithOp() holds and calls setValue
 * otherwise. The server send is scheduled separately, by applyPreset or by the slider's last
 * callback. The slider's starting position and any preset it is synced to are snapped to half
 * hearts first.
 */
package me.angel.challenges6t4.client.screen.modifier;

import me.angel.challenges6t4.client.screen.BaseOptionsScreen;
import me.angel.challenges6t4.modifier.modifiers.HeartCountModifier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class HeartCountOptionsScreen extends BaseOptionsScreen {
    private final HeartCountModifier modifier;

    private static final double HEART_STEP = 0.5;
    private static final double PRESET_1_HEART = 1.0;
    private static final double PRESET_HALF = 5.0;
    private static final double PRESET_DOUBLE = 20.0;

    private class_357 heartSlider;

    public HeartCountOptionsScreen(class_437 parent, HeartCountModifier modifier) {
        super(class_2561.method_43470("Heart Count Options"), parent);
        this.modifier = modifier;
    }

    @Override
    protected boolean usesModifierSettings() {
        return true;
    }

    /**
     * Same split as the gravity screen: on the op path only the client-side value changes, and
     * sending is left to the caller.
     */
    private void applyModifierValue(double hearts) {
        if (onMultiplayerServerWithOp()) {
            modifier.setValueClientSide(hearts);
        } else {
            modifier.setValue(hearts);
        }
    }

    /**
     * The raw hearts value is applied, but the slider is synced with the snapped value. For the
     * fixed presets 1, 5, 20 and 10 the two are equal.
     */
    private void applyPreset(double hearts) {
        if (!canEdit()) {
            return;
        }
        applyModifierValue(hearts);
        if (onMultiplayerServerWithOp()) scheduleModifierValueSend(modifier.getId(), hearts);
        syncSlider(heartSlider, snapToHalfHearts(hearts));
    }

    /**
     * Whole values print with no decimals and others with one. For example, 10.0 gives "10" and
     * 2.5 gives "2.5".
     */
    private static String formatHearts(double v) {
        return v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v);
    }

    /**
     * Rounds to the nearest multiple of 0.5, then clamps into [0.5, 512]. For example, 2.7 gives
     * round(5.4) = 5, so 2.5; 0.1 gives round(0.2) = 0, so 0.0, which is raised to 0.5; 600 is
     * lowered to 512.
     */
    private static double snapToHalfHearts(double hearts) {
        double snapped = Math.round(hearts / HEART_STEP) * HEART_STEP;
        return Math.max(HEART_STEP, Math.min(512.0, snapped));
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20)
                .method_46431());

        // Four 72-wide buttons with three 4-pixel gaps span 300 pixels. So x0 is the centre minus
        // 150, and each next button starts 76 further right.
        int btnY = field_22790 / 2 - 52;
        int w = 72;
        int gap = 4;
        int totalW = w * 4 + gap * 3;
        int x0 = field_22789 / 2 - totalW / 2;

        method_37063(editable(class_4185.method_46430(class_2561.method_43470("1 Heart"), b -> applyPreset(PRESET_1_HEART))
                .method_46434(x0, btnY, w, 20)
                .method_46431()));

        method_37063(editable(class_4185.method_46430(class_2561.method_43470("Half (5)"), b -> applyPreset(PRESET_HALF))
                .method_46434(x0 + w + gap, btnY, w, 20)
                .method_46431()));

        method_37063(editable(class_4185.method_46430(class_2561.method_43470("Double (20)"), b -> applyPreset(PRESET_DOUBLE))
                .method_46434(x0 + (w + gap) * 2, btnY, w, 20)
                .method_46431()));

        // Reset applies 10.0, the default named in the description.
        method_37063(editable(class_4185.method_46430(class_2561.method_43470("Reset"), b -> applyPreset(10.0))
                .method_46434(x0 + (w + gap) * 3, btnY, w, 20)
                .method_46431()));

        // Snapping the stored value keeps the slider's start on its step and inside its range. A
        // stored 0.3, for example, becomes round(0.6) = 1, so 0.5.
        double currentValue = snapToHalfHearts(modifier.getValue());
        heartSlider = optionDoubleSlider(field_22789 / 2 - 150, field_22790 / 2 - 10, 300, 20,
                HEART_STEP, 512.0, HEART_STEP,
                currentValue,
                v -> class_2561.method_43470("Hearts: " + formatHearts(v)),
                this::applyModifierValue,
                v -> scheduleModifierValueSend(modifier.getId(), v));
    }

    @Override
    protected String getDescription() {
        return "Set how many hearts all players have. Default is 10 (vanilla).";
    }

    @Override
    protected int getDescriptionY() {
        return 36;
    }
}
