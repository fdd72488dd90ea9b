/*
 * Builds the potion-rain settings controls: sliders for intensity, fall height, spawn radius and
 * maximum effect amplifier, plus a reset button, stacked in a 320-wide column. Every slider writes
 * through the challenge's own setter and then calls maybeRefreshRainCoordinator. The first row
 * starts below the description, and getDescriptionY places the description one gap above the
 * preferred first row.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.PotionRainChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class PotionRainOptionsScreen extends BaseOptionsScreen {

    private static final int CONTENT_HEIGHT = 112;

    private final PotionRainChallenge challenge;

    public PotionRainOptionsScreen(class_437 parent, PotionRainChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.potion_rain_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431());

        // Takes whichever is lower on screen. With field_22790 = 240 the preferred row is 64; if
        // the description ends at 50, then max(58, 64) gives y = 64.
        int y = Math.max(getDescriptionBottom() + 8, field_22790 / 2 - 56);
        int boxW = 320;
        int boxX = field_22789 / 2 - 160;

        optionIntSlider(boxX, y, boxW, 20, challenge.getId(), "intensity",
                1, 10, challenge.getIntensity(),
                v -> class_2561.method_43470("Intensity: " + v),
                v -> { challenge.setIntensity(v); maybeRefreshRainCoordinator(); });
        // Rows are 20 high and advance by 22, leaving a 2-unit gap between them; the last step
        // before the reset button is 26.
        y += 22;

        optionIntSlider(boxX, y, boxW, 20, challenge.getId(), "fall_height",
                1, 320, challenge.getFallHeight(),
                v -> class_2561.method_43470("Fall height: " + v + " blocks"),
                v -> { challenge.setFallHeight(v); maybeRefreshRainCoordinator(); });
        y += 22;

        optionFloatSlider(boxX, y, boxW, 20, challenge.getId(), "spawn_radius",
                1.0f, 128.0f, 0.5f, challenge.getSpawnRadius(),
                v -> class_2561.method_43470(String.format("Spawn radius: %.1f blocks", v)),
                v -> { challenge.setSpawnRadius((float) v); maybeRefreshRainCoordinator(); });
        y += 22;

        // Unlike the other sliders, the range here starts at 0, so 0 is a valid amplifier.
        optionIntSlider(boxX, y, boxW, 20, challenge.getId(), "max_potion_amplifier",
                0, 5, challenge.getMaxPotionAmplifier(),
                v -> class_2561.method_43470("Max effect amplifier: " + v),
                v -> { challenge.setMaxPotionAmplifier(v); maybeRefreshRainCoordinator(); });
        y += 26;

        resetDefaultsButton(boxX, y, boxW, 20,
                class_2561.method_43471("challenges6t4.screen.potion_rain_options.reset_defaults"),
                challenge.getId(), () -> {
                    // The reset runs before the refresh, so the refresh sees the default values.
                    challenge.resetOptionsToDefaults();
                    maybeRefreshRainCoordinator();
                });
    }

    @Override
    protected String getDescription() {
        return class_2561.method_43471("challenges6t4.screen.potion_rain_options.description").getString();
    }

    /** One gap above the first control. */
    @Override
    protected int getDescriptionY() {
        // This is 26 above the preferred first row (56 + 26). With field_22790 = 240 it gives 38;
        // on short heights such as 100, the raw value of -32 is raised to 22.
        return Math.max(22, field_22790 / 2 - 56 - 26);
    }

    /**
     * Calls refreshCoordinatorIfActive only when field_22787 is non-null and its method_1558()
     * returns null; otherwise the new value is stored but no refresh is triggered from here.
     */
    private void maybeRefreshRainCoordinator() {
        if (field_22787 != null && field_22787.method_1558() == null) {
            challenge.refreshCoordinatorIfActive();
        }
    }
}
