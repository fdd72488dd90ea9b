/*
 * Builds the options screen for the flame-on challenge: a close button and one 200 px wide water
 * protection toggle placed 30 px above mid-height.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.FlameOnChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class FlameOnOptionsScreen extends BaseOptionsScreen {
    
    private final FlameOnChallenge challenge;
    
    public FlameOnOptionsScreen(class_437 parent, FlameOnChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.flame_on_options.title"), parent);
        this.challenge = challenge;
    }
    
    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
            .method_46431());
        // The toggle reads the value through isWaterProtectionEnabled, writes it through
        // setWaterProtection under the key 'water_protection' and labels itself ON or OFF; null is
        // passed for the final callback.
        optionToggle(this.field_22789 / 2 - 100, this.field_22790 / 2 - 30, 200, 20,
                challenge.getId(), "water_protection",
                () -> challenge.isWaterProtectionEnabled(),
                value -> challenge.setWaterProtection(value),
                enabled -> class_2561.method_43470("Water Protection: " + (enabled ? "ON" : "OFF")),
                null);
    }
    
    @Override
    protected String getDescription() {
        // Returns a fixed English literal, whereas the title uses a translation key.
        return "Configure fire protection settings.";
    }
}
