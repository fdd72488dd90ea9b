/*
 * Options screen for the mob disappearing blocks challenge. It has a Done button, one integer
 * slider for the delay before a block vanishes after a mob leaves it, and a fixed tick-to-second
 * hint. The slider passes the challenge id, the "block_disappear_delay" key, bounds 1 to 60, the
 * current delay and the challenge's setter to the base screen's helper, which performs the update.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.MobDisappearingBlocksChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Client-side options screen for Mob Disappearing Blocks challenge.
 */
@Environment(EnvType.CLIENT)
public class MobDisappearingBlocksOptionsScreen extends BaseOptionsScreen {
    private final MobDisappearingBlocksChallenge challenge;

    public MobDisappearingBlocksOptionsScreen(class_437 parent, MobDisappearingBlocksChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.mob_disappearing_blocks_options.title"), parent);
        this.challenge = challenge;
    }

    /**
     * The slider is 300 pixels wide and centred, starting at width / 2 - 150. The inert hint
     * button below it is 200 wide, starting at width / 2 - 100. Both depend on the current screen
     * size, so resizing re-centres them.
     */
    @Override
    protected void method_25426() {
        // Done button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
                .method_46431());

        // Slider for block disappear delay (1-60 ticks)
        optionIntSlider(this.field_22789 / 2 - 150, this.field_22790 / 2 - 30, 300, 20, challenge.getId(), "block_disappear_delay",
                1, 60, challenge.getBlockDisappearDelay(),
                v -> class_2561.method_43470("Block Disappear Delay: " + v + " ticks"),
                challenge::setBlockDisappearDelay);

        // Info text
        this.method_37063(class_4185.method_46430(class_2561.method_43470("20 ticks = 1 second"), button -> {
        })
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 10, 200, 20)
                .method_46431());
    }

    @Override
    protected String getDescription() {
        return "Adjust how long it takes for blocks to disappear after a mob steps off them.";
    }
}
