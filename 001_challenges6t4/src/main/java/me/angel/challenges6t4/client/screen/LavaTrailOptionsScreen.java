/*
 * Options screen for the lava trail challenge. It has a Done button, one integer slider for how
 * many ticks pass before lava appears, and a fixed hint that 20 ticks make one second. The slider
 * gets the challenge id, the "lava_place_delay" key, the range 1 to 60, the current delay and the
 * challenge's setter, and the base screen's helper applies the chosen value.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.LavaTrailChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Client-side options screen for Lava Trail challenge.
 */
@Environment(EnvType.CLIENT)
public class LavaTrailOptionsScreen extends BaseOptionsScreen {
    private final LavaTrailChallenge challenge;

    public LavaTrailOptionsScreen(class_437 parent, LavaTrailChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.lava_trail_options.title"), parent);
        this.challenge = challenge;
    }

    /**
     * The hint is a button with an empty press handler, so clicking it does nothing. It sits 40
     * pixels below the slider's top edge, at height / 2 + 10 against height / 2 - 30, so the two
     * do not overlap at 20 pixels tall.
     */
    @Override
    protected void method_25426() {
        // Done button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
                .method_46431());

        // Slider for lava placement delay (1-60 ticks)
        optionIntSlider(this.field_22789 / 2 - 150, this.field_22790 / 2 - 30, 300, 20, challenge.getId(), "lava_place_delay",
                1, 60, challenge.getLavaPlaceDelay(),
                v -> class_2561.method_43470("Lava Placement Delay: " + v + " ticks"),
                challenge::setLavaPlaceDelay);

        // Info text
        this.method_37063(class_4185.method_46430(class_2561.method_43470("20 ticks = 1 second"), button -> {
        })
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 10, 200, 20)
                .method_46431());
    }

    @Override
    protected String getDescription() {
        return "Adjust how long it takes for lava to appear after walking off a block.";
    }
}
