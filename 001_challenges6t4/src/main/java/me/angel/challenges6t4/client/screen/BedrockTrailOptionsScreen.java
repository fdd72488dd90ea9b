/*
 * Gives the bedrock trail challenge one integer slider for the block conversion delay, from 1 to
 * 60 ticks. It writes through setBlockConvertDelay and, with server permission, is queued for
 * sending under the key "block_convert_delay".
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.BedrockTrailChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class BedrockTrailOptionsScreen extends BaseOptionsScreen {
    private final BedrockTrailChallenge challenge;

    public BedrockTrailOptionsScreen(class_437 parent, BedrockTrailChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.bedrock_trail_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        // The done button sits 28 pixels above the bottom and goes through method_25419 back to
        // the parent screen.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, (button) -> {
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20).method_46431());

        optionIntSlider(this.field_22789 / 2 - 150, this.field_22790 / 2 - 30, 300, 20,
                challenge.getId(), "block_convert_delay", 1, 60, challenge.getBlockConvertDelay(),
                v -> class_2561.method_43470("Block Conversion Delay: " + v + " ticks"),
                v -> challenge.setBlockConvertDelay(v));

        // Its click handler is empty, so this button only shows the tick-to-second note and
        // changes nothing.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("20 ticks = 1 second"), (button) -> {})
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 10, 200, 20)
            .method_46431());
    }

    @Override
    protected String getDescription() {
        return "Adjust how long it takes for blocks to turn into bedrock after walking off them.";
    }
}
