/*
 * Builds the Disappearing Blocks options screen with one integer slider for the delay, in ticks,
 * between stepping off a block and its removal. It also adds a back button and a button that only
 * shows a tick-to-second hint.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.DisappearingBlocksChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/** Options screen for Disappearing Blocks challenge */
@Environment(EnvType.CLIENT)
public class DisappearingBlocksOptionsScreen extends BaseOptionsScreen {

    private final DisappearingBlocksChallenge challenge;

    public DisappearingBlocksOptionsScreen(class_437 parent, DisappearingBlocksChallenge challenge) {
        super(
                class_2561.method_43471("challenges6t4.screen.disappearing_blocks_options.title"),
                parent
        );
        this.challenge = challenge;
    }

    @Override
    protected String getDescription() {
        return "Adjust how long it takes for blocks to disappear after walking off them.";
    }

    /**
     * The slider runs from 1 to 60 ticks, which is 0.05 to 3 seconds at 20 ticks per second. It
     * starts from the challenge's current delay and writes back through its setter. The hint
     * button has an empty click handler, so pressing it does nothing.
     */
    @Override
    protected void method_25426() {
        // Back button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
            .method_46431());

        // Block disappear delay slider - centered
        optionIntSlider(
                this.field_22789 / 2 - 150, this.field_22790 / 2 - 30, 300, 20,
                challenge.getId(), "block_disappear_delay", 1, 60, challenge.getBlockDisappearDelay(),
                value -> class_2561.method_43470("Block Disappear Delay: " + value + " ticks"),
                value -> challenge.setBlockDisappearDelay(value));

        // Info text - centered
        this.method_37063(class_4185.method_46430(class_2561.method_43470("20 ticks = 1 second"), button -> {})
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 10, 200, 20)
            .method_46431());

    }

}
