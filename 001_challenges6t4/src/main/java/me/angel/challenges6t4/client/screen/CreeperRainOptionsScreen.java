/*
 * Builds the Creeper Rain options screen: integer sliders for intensity and fall height, a float
 * slider for spawn radius, and a reset button, laid out as one block vertically centred under the
 * description. Every change first calls the matching challenge setter, then
 * maybeRefreshRainCoordinator. That method asks the challenge to refresh its coordinator only when
 * the client is present and its method_1558 returns null.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.CreeperRainChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/** Options for Creeper Rain: intensity 1–10, fall height and spawn radius. */
@Environment(EnvType.CLIENT)
public class CreeperRainOptionsScreen extends BaseOptionsScreen {
    /**
     * Height of the control block, used both to centre the controls and to place the description
     * above them.
     */
    private static final int CONTENT_HEIGHT = 88;

    private final CreeperRainChallenge challenge;

    public CreeperRainOptionsScreen(class_437 parent, CreeperRainChallenge challenge) {
        super(class_2561.method_43470("Creeper Rain Options"), parent);
        this.challenge = challenge;
    }

    private void maybeRefreshRainCoordinator() {
        if (field_22787 != null && field_22787.method_1558() == null) {
            challenge.refreshCoordinatorIfActive();
        }
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
                .method_46431());

        // The block is centred but never starts closer than 8 pixels below the description's
        // bottom. On a 240-high screen the centre gives 120 - 44 = 76.
        int y = Math.max(this.getDescriptionBottom() + 8, this.field_22790 / 2 - CONTENT_HEIGHT / 2);
        optionIntSlider(this.field_22789 / 2 - 160, y, 320, 20,
                challenge.getId(), "intensity", 1, 10, challenge.getIntensity(),
                v -> class_2561.method_43470("Intensity: " + v),
                v -> {
                    challenge.setIntensity(v);
                    maybeRefreshRainCoordinator();
                });
        // Slider rows advance 22 pixels. The reset button gets 26, which leaves a slightly larger
        // gap above it.
        y += 22;
        optionIntSlider(this.field_22789 / 2 - 160, y, 320, 20,
                challenge.getId(), "fall_height", 1, 320, challenge.getFallHeight(),
                v -> class_2561.method_43470("Fall height: " + v + " blocks"),
                v -> {
                    challenge.setFallHeight(v);
                    maybeRefreshRainCoordinator();
                });
        y += 22;
        // Spawn radius runs from 1.0 to 128.0 blocks in 0.5 steps and is cast back to float before
        // the setter.
        optionFloatSlider(this.field_22789 / 2 - 160, y, 320, 20,
                challenge.getId(), "spawn_radius", 1.0f, 128.0f, 0.5f, challenge.getSpawnRadius(),
                v -> class_2561.method_43470(String.format("Spawn radius: %.1f blocks", v)),
                v -> {
                    challenge.setSpawnRadius((float) v);
                    maybeRefreshRainCoordinator();
                });
        y += 26;
        // Reset also calls the refresh check, so a reset is treated the same way as moving any
        // slider.
        resetDefaultsButton(this.field_22789 / 2 - 160, y, 320, 20, class_2561.method_43470("Reset all to defaults"),
                challenge.getId(), () -> {
                    challenge.resetOptionsToDefaults();
                    maybeRefreshRainCoordinator();
                });
    }

    @Override
    protected String getDescription() {
        return "Creepers fall from the sky and land safely. Intensity scales how many spawn and how often.";
    }

    @Override
    protected int getDescriptionY() {
        // Places the description 26 pixels above the centred block, but at least 22 from the top.
        // On a 240-high screen this gives max(22, 76 - 26) = 50.
        return Math.max(22, this.field_22790 / 2 - CONTENT_HEIGHT / 2 - 26);
    }
}
