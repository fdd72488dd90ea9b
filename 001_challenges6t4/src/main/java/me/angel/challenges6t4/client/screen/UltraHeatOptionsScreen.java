/*
 * Shows a client-side options screen for the ultra heat challenge. Its slider maps positions 0 to
 * 1 onto sensitivities 0.1x to 3.0x, and the Done button or closing the screen returns to the
 * parent screen. While dragging, the slider relabels itself, and each applied value is written
 * straight to the challenge.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.UltraHeatChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class UltraHeatOptionsScreen extends class_437 {
    private final class_437 parent;
    private final UltraHeatChallenge challenge;
    private class_357 sensitivitySlider;

    public UltraHeatOptionsScreen(class_437 parent, UltraHeatChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.ultra_heat_options.title"));
        this.parent = parent;
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        // Done runs the same close method as Escape, so both paths return to the parent screen.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> {
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20).method_46431());

        // Sensitivity slider (0.1x to 3.0x)
        float currentSensitivity = this.challenge.getSensitivity();
        // The start position inverts the label mapping: a sensitivity of 1.0 gives (1.0 - 0.1) /
        // 2.9, about 0.31.
        this.sensitivitySlider = new class_357(this.field_22789 / 2 - 150, this.field_22790 / 2 - 30, 300, 20,
                class_2561.method_43470("Sensitivity: " + String.format("%.1fx", currentSensitivity)),
                (currentSensitivity - 0.1F) / 2.9F) {

            @Override
            protected void method_25346() {
                // The label maps the position forward again, so 0.31 becomes 0.1 + 0.9 and shows
                // "1.0x".
                float value = 0.1F + (float)(this.field_22753 * 2.9F); // 0.1x to 3.0x
                this.method_25355(class_2561.method_43470("Sensitivity: " + String.format("%.1fx", value)));
            }

            @Override
            protected void method_25344() {
                float value = 0.1F + (float)(this.field_22753 * 2.9F); // 0.1x to 3.0x
                // The value is stored on the challenge as soon as it is applied, with no separate
                // confirm step.
                challenge.setSensitivity(value);
            }
        };
        this.method_37063(this.sensitivitySlider);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Translucent dark background
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
        super.method_25394(context, mouseX, mouseY, delta);

        // Title
        int titleWidth = this.field_22793.method_1727(this.field_22785.getString());
        // Each text line is centred by starting half its pixel width left of the screen's
        // midpoint.
        context.method_51433(this.field_22793, this.field_22785.getString(), this.field_22789 / 2 - titleWidth / 2, 10, 0xFFEEEEEE, false);

        // Description text
        String description = "Control how responsive time is to your movement.";
        int descWidth = this.field_22793.method_1727(description);
        context.method_51433(this.field_22793, description, this.field_22789 / 2 - descWidth / 2, this.field_22790 / 2 - 60, 0xFFCCCCCC, false);

        String explanation = "Higher values = more responsive, Lower values = smoother";
        int explWidth = this.field_22793.method_1727(explanation);
        context.method_51433(this.field_22793, explanation, this.field_22789 / 2 - explWidth / 2, this.field_22790 / 2 + 10, 0xFFCCCCCC, false);
    }

    @Override
    public void method_25419() {
        // The parent screen is shown again instead of closing every screen.
        this.field_22787.method_1507(this.parent);
    }
}
