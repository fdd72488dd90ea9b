/*
 * Builds the options screen for the faster mobs challenge: a close button at the bottom and one
 * slider that writes the speed multiplier through the shared optionFloatSlider helper under the
 * key 'speed_multiplier'.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.FasterMobsChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class FasterMobsOptionsScreen extends BaseOptionsScreen {
    
    private final FasterMobsChallenge challenge;
    
    public FasterMobsOptionsScreen(class_437 parent, FasterMobsChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.faster_mobs_options.title"), parent);
        this.challenge = challenge;
    }
    
    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
            .method_46431());
        // The range is 2.0 to 100.0, shown with one decimal and an x suffix, so 2.5 reads '2.5x';
        // the setter narrows the value to float.
        optionFloatSlider(this.field_22789 / 2 - 150, this.field_22790 / 2 - 30, 300, 20,
                challenge.getId(), "speed_multiplier", 2.0f, 100.0f, 0.0f, challenge.getSpeedMultiplier(),
                v -> class_2561.method_43470("Speed Multiplier: " + String.format("%.1fx", v)),
                v -> challenge.setSpeedMultiplier((float)(double) v));
    }
    
    @Override
    protected String getDescription() {
        // Returns a fixed English literal, not a translation key.
        return "Adjust how much faster all mobs will move.";
    }
}
