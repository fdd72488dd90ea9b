/*
 * Builds the Chunk Swap options screen with a cross-dimensional toggle, an integer slider for the
 * swap distance in chunks, and a back button. It also draws explanatory lines between the
 * controls. The toggle reads and writes through the challenge's getter and setter. The slider
 * starts from the chunk_offset value stored in ChallengeSettings, falling back to the challenge's
 * own offset. renderAdditionalText checks the toggle state each time it draws, so the red warning
 * shows only while cross-dimensional swapping is on.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.challenges.ChunkSwapChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Options screen for Chunk Swap challenge.
 */
@Environment(EnvType.CLIENT)
public class ChunkSwapOptionsScreen extends BaseOptionsScreen {
    private final ChunkSwapChallenge challenge;
    /**
     * These fields hold the widgets created in method_25426 and are reassigned on every init.
     */
    private class_4185 crossDimensionalButton;
    private class_357 chunkOffsetSlider;

    public ChunkSwapOptionsScreen(class_437 parent, ChunkSwapChallenge challenge) {
        super(
            class_2561.method_43471("challenges6t4.screen.chunk_swap_options.title"),
            parent
        );
        this.challenge = challenge;
    }

    @Override
    protected String getDescription() {
        return "Configure how chunks are swapped when you take damage.";
    }

    @Override
    protected void method_25426() {
        // Back button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
            .method_46431());

        // Cross-dimensional structure swap toggle
        crossDimensionalButton = optionToggle(this.field_22789 / 2 - 150, this.field_22790 / 2 - 45, 300, 20,
                challenge.getId(), "cross_dimensional", () -> challenge.isCrossDimensionalEnabled(), value -> challenge.setCrossDimensionalEnabled(value),
                value -> class_2561.method_43470("Cross-Dimensional: " + (value ? "ON" : "OFF")),
                null);

        // Chunk offset distance slider
        int currentOffset = ChallengeSettings.getIntOption(challenge.getId(), "chunk_offset", challenge.getChunkOffset());
        // The slider bounds come from static getters on ChunkSwapChallenge, so the allowed range
        // is changed there rather than here. Each move goes straight to setChunkOffset.
        chunkOffsetSlider = optionIntSlider(
                this.field_22789 / 2 - 150, this.field_22790 / 2 + 15, 300, 20,
                challenge.getId(), "chunk_offset", ChunkSwapChallenge.getMinChunkOffset(), ChunkSwapChallenge.getMaxChunkOffset(), currentOffset,
                value -> class_2561.method_43470("Chunk Swap Distance: " + value + " chunks"),
                value -> challenge.setChunkOffset(value));

    }

    @Override
    protected void renderAdditionalText(class_332 context) {
        String crossDimText = "When enabled, chunks can swap between dimensions";
        // Text rows are spaced around the controls: height/2 - 65 sits above the toggle at -45,
        // -15 falls between the toggle and the slider at +15, and +45 lies below the slider.
        drawCenteredText(context, crossDimText, this.field_22790 / 2 - 65, 0xFFCCCCCC);

        if (challenge.isCrossDimensionalEnabled()) {
            // The section sign followed by c is the game's red formatting code, which colours the
            // warning independently of the colour argument.
            String warningText = "\u00a7cWarning: This can swap with End void chunks!";
            drawCenteredText(context, warningText, this.field_22790 / 2 - 15, 0xFF0000);
        }

        String offsetText = "Higher values make the swap more random and unpredictable";
        drawCenteredText(context, offsetText, this.field_22790 / 2 + 45, 0xFFCCCCCC);
    }

}
