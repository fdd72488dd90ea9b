/*
 * Builds the options screen for the Chained Together challenge as one column: two float sliders,
 * three toggles and a reset button below the description, with a back button at the bottom. Each
 * slider and toggle reads its starting value from ChallengeSettings and writes it back there,
 * under the challenge id and a string key, instead of going through challenge setters. The reset
 * button hands off to the challenge's resetOptionsToDefaults. Three static helpers build the
 * translated toggle labels, each with an on or off argument.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.challenges.ChainedTogetherChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Options screen for Chained Together challenge.
 * Allows configuration of leash length and pull strength.
 */
@Environment(EnvType.CLIENT)
public class ChainedTogetherOptionsScreen extends BaseOptionsScreen {

    /**
     * Bounds for the two sliders. The fallback values used when nothing is stored, 10.0 blocks and
     * 0.3, both lie inside these ranges.
     */
    private static final float MIN_DISTANCE = 3.0f;
    private static final float MAX_DISTANCE = 30.0f;
    private static final float MIN_PULL = 0.05f;
    private static final float MAX_PULL = 1.0f;

    private final ChainedTogetherChallenge challenge;

    public ChainedTogetherOptionsScreen(class_437 parent, ChainedTogetherChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.chained_together_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        int sliderWidth = 300;
        int sliderHeight = 20;
        // Centres the 300-wide column, because width/2 - 150 leaves equal space on both sides.
        int startX = this.field_22789 / 2 - 150;
        // Controls stack every 30 pixels from 90 above the vertical centre. On a 240-high screen
        // the sliders sit at y 30 and 60, the toggles at 90, 120 and 150, the reset button at 180
        // and the back button at 212.
        int sliderY = this.field_22790 / 2 - 90;

        // Chain length moves in 0.5-block steps and starts from the stored max_distance, or 10.0
        // when none is stored. Its label shows one decimal place, enough for half-block steps.
        optionFloatSlider(
                startX, sliderY, sliderWidth, sliderHeight,
                challenge.getId(), "max_distance", MIN_DISTANCE, MAX_DISTANCE, 0.5f,
                ChallengeSettings.getFloatOption(challenge.getId(), "max_distance", 10.0f),
                value -> class_2561.method_43470(
                        "Chain Length: " + String.format("%.1f", (float) value) + " blocks"
                ),
                value -> ChallengeSettings.setFloatOption(challenge.getId(), "max_distance", (float) value)
        );

        // Pull strength moves in 0.01 steps and falls back to 0.3. The two-decimal label matches
        // that step, so each position shows a distinct value.
        optionFloatSlider(
                startX, sliderY + 30, sliderWidth, sliderHeight,
                challenge.getId(), "pull_strength", MIN_PULL, MAX_PULL, 0.01f,
                ChallengeSettings.getFloatOption(challenge.getId(), "pull_strength", 0.3f),
                value -> class_2561.method_43470(
                        "Pull Strength: " + String.format("%.2f", (float) value)
                ),
                value -> ChallengeSettings.setFloatOption(challenge.getId(), "pull_strength", (float) value)
        );

        // The three toggles fall back to show_distance off, connect_mobs on and allow_break_leads
        // off when no value is stored. Each getter and setter pair goes through the same
        // ChallengeSettings key.
        optionToggle(
                startX, sliderY + 60, sliderWidth, sliderHeight,
                challenge.getId(), "show_distance",
                () -> ChallengeSettings.getBooleanOption(challenge.getId(), "show_distance", false),
                next -> ChallengeSettings.setBooleanOption(challenge.getId(), "show_distance", next),
                ChainedTogetherOptionsScreen::showDistanceToggleText,
                null
        );

        optionToggle(
                startX, sliderY + 90, sliderWidth, sliderHeight,
                challenge.getId(), "connect_mobs",
                () -> ChallengeSettings.getBooleanOption(challenge.getId(), "connect_mobs", true),
                next -> ChallengeSettings.setBooleanOption(challenge.getId(), "connect_mobs", next),
                ChainedTogetherOptionsScreen::connectMobsToggleText,
                null
        );

        optionToggle(
                startX, sliderY + 120, sliderWidth, sliderHeight,
                challenge.getId(), "allow_break_leads",
                () -> ChallengeSettings.getBooleanOption(challenge.getId(), "allow_break_leads", false),
                next -> ChallengeSettings.setBooleanOption(challenge.getId(), "allow_break_leads", next),
                ChainedTogetherOptionsScreen::allowBreakLeadsToggleText,
                null
        );

        // The challenge id goes along with the reset action. Which values come back is decided
        // inside resetOptionsToDefaults, not on this screen.
        resetDefaultsButton(
                startX, sliderY + 150, sliderWidth, sliderHeight,
                class_2561.method_43471("challenges6t4.screen.chained_together_options.reset_defaults"),
                challenge.getId(), () -> challenge.resetOptionsToDefaults()
        );

        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
                .method_46431());
    }

    @Override
    protected String getDescription() {
        return "Configure the chain length, pull force, mob connections, lead-breaking, and the action-bar distance readout.";
    }

    @Override
    protected int getDescriptionY() {
        // Puts the description 25 pixels above the first slider at height/2 - 90. On a 240-high
        // screen that is y 5.
        return this.field_22790 / 2 - 115;
    }

    /**
     * Places the translated options.on or options.off text as the argument of a translatable
     * label, so both the wording and the state follow the game's language. The two helpers below
     * follow the same pattern with their own keys.
     */
    private static class_2561 showDistanceToggleText(boolean enabled) {
        return class_2561.method_43469(
                "challenges6t4.screen.chained_together_options.show_distance",
                class_2561.method_43471(enabled ? "options.on" : "options.off")
        );
    }

    private static class_2561 connectMobsToggleText(boolean enabled) {
        return class_2561.method_43469(
                "challenges6t4.screen.chained_together_options.connect_mobs",
                class_2561.method_43471(enabled ? "options.on" : "options.off")
        );
    }

    private static class_2561 allowBreakLeadsToggleText(boolean enabled) {
        return class_2561.method_43469(
                "challenges6t4.screen.chained_together_options.allow_break_leads",
                class_2561.method_43471(enabled ? "options.on" : "options.off")
        );
    }
}
