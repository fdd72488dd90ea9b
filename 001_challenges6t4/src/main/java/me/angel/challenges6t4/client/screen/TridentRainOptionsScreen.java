/*
 * Builds the trident-rain settings controls in a 300-wide column: intensity, a block-breaking
 * toggle, fall height, spawn radius, trident speed and angle spread, followed by a reset button.
 * Every control writes through the challenge's setter and then calls maybeRefreshRainCoordinator.
 * The starting row depends on both the description's bottom and field_22790, and getDescriptionY
 * uses the same 90 offset.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.TridentRainChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class TridentRainOptionsScreen extends BaseOptionsScreen {

    private static final int CONTENT_HEIGHT = 180;

    private final TridentRainChallenge challenge;

    public TridentRainOptionsScreen(class_437 parent, TridentRainChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.trident_rain_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431());

        // With field_22790 = 240 the preferred start is 30; if the description ends at 50, the
        // first row is placed at 58.
        int y = Math.max(getDescriptionBottom() + 8, field_22790 / 2 - 90);
        int boxW = 300;
        int boxX = field_22789 / 2 - 150;

        optionIntSlider(boxX, y, boxW, 20, challenge.getId(), "intensity",
                1, 10, challenge.getIntensity(),
                v -> class_2561.method_43470("Intensity: " + v),
                v -> { challenge.setIntensity(v); maybeRefreshRainCoordinator(); });
        // Every row here steps by 26, and the step before the reset button is 30, so the rows are
        // spaced wider than on the other rain screens.
        y += 26;

        optionToggle(boxX, y, boxW, 20, challenge.getId(), "block_breaking",
                challenge::isBlockBreakingEnabled, challenge::setBlockBreakingEnabled,
                v -> class_2561.method_43469("challenges6t4.screen.trident_rain_options.block_breaking", v ? "ON" : "OFF"),
                this::maybeRefreshRainCoordinator);
        y += 26;

        optionIntSlider(boxX, y, boxW, 20, challenge.getId(), "fall_height",
                1, 320, challenge.getFallHeight(),
                v -> class_2561.method_43470("Fall height: " + v + " blocks"),
                v -> { challenge.setFallHeight(v); maybeRefreshRainCoordinator(); });
        y += 26;

        optionFloatSlider(boxX, y, boxW, 20, challenge.getId(), "spawn_radius",
                1.0f, 128.0f, 0.0f, challenge.getSpawnRadius(),
                v -> class_2561.method_43470(String.format("Spawn radius: %.1f blocks", v)),
                v -> { challenge.setSpawnRadius((float) v); maybeRefreshRainCoordinator(); });
        y += 26;

        // The speed range is 0.1..3.0 and the label shows two decimals, so 1.5 reads "Trident
        // speed: 1.50".
        optionFloatSlider(boxX, y, boxW, 20, challenge.getId(), "rain_speed",
                0.1f, 3.0f, 0.0f, challenge.getRainSpeed(),
                v -> class_2561.method_43470(String.format("Trident speed: %.2f", v)),
                v -> { challenge.setRainSpeed((float) v); maybeRefreshRainCoordinator(); });
        y += 26;

        optionFloatSlider(boxX, y, boxW, 20, challenge.getId(), "angle_spread",
                0.0f, 90.0f, 0.0f, challenge.getAngleSpread(),
                v -> {
                    float degrees = (float) v;
                    // A value of 0 or less gets a special label. Any other value is rounded to
                    // whole degrees, so 45.4 reads "Angle spread: 45°".
                    if (degrees <= 0.0f) {
                        return class_2561.method_43470("Angle spread: straight down");
                    }
                    return class_2561.method_43470(String.format("Angle spread: %.0f°", degrees));
                },
                v -> { challenge.setAngleSpread((float) v); maybeRefreshRainCoordinator(); });
        y += 30;

        // The reset button spans the same x range as the controls above it.
        resetDefaultsButton(boxX, y, boxW, 20,
                class_2561.method_43471("challenges6t4.screen.trident_rain_options.reset_defaults"),
                challenge.getId(), () -> {
                    challenge.resetOptionsToDefaults();
                    maybeRefreshRainCoordinator();
                });
    }

    @Override
    protected String getDescription() {
        return class_2561.method_43471("challenges6t4.screen.trident_rain_options.description").getString();
    }

    /** One gap above the first control. */
    @Override
    protected int getDescriptionY() {
        // With field_22790 = 240 this gives 120 - 116 = 4, which is raised to 22. At field_22790 =
        // 400 it gives 84, 26 above the first row's preferred position of 110.
        return Math.max(22, field_22790 / 2 - 90 - 26);
    }

    /**
     * Calls refreshCoordinatorIfActive only when field_22787 is non-null and its method_1558()
     * returns null.
     */
    private void maybeRefreshRainCoordinator() {
        if (field_22787 != null && field_22787.method_1558() == null) {
            challenge.refreshCoordinatorIfActive();
        }
    }
}
