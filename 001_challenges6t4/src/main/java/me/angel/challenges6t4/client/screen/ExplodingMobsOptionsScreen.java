/*
 * Builds the options screen for the exploding mobs challenge: a close button at the bottom, one
 * explosion power slider and a button with fixed text beneath it.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.ExplodingMobsChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class ExplodingMobsOptionsScreen extends BaseOptionsScreen {
    
    private final ExplodingMobsChallenge challenge;
    
    public ExplodingMobsOptionsScreen(class_437 parent, ExplodingMobsChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.exploding_mobs_options.title"), parent);
        this.challenge = challenge;
    }
    
    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
            .method_46431());
        // Power runs from 1.0 to 10.0 and is labelled to one decimal; the setter lambda unboxes v
        // to double and then narrows it to float.
        optionFloatSlider(this.field_22789 / 2 - 150, this.field_22790 / 2 - 30, 300, 20,
                challenge.getId(), "explosion_power", 1.0f, 10.0f, 0.0f, challenge.getExplosionPower(),
                v -> class_2561.method_43470("Explosion Power: " + String.format("%.1f", v)),
                v -> challenge.setExplosionPower((float)(double) v));
        // Its click handler is empty, so pressing the button changes nothing and it only shows the
        // reference text.
        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("TNT Power = 4.0"),
            button -> {}
        ).method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 10, 200, 20).method_46431());
    }
    
    @Override
    protected String getDescription() {
        // Returns a plain English literal, whereas the title uses a translation key.
        return "Adjust how powerful the explosions are when mobs die.";
    }
}
