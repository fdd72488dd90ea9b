/*
 * Builds the TNT-rain settings controls: sliders for intensity, fall height and spawn radius, six
 * variant toggles in three two-column rows, and a reset button. Each control writes through the
 * challenge's own setter, and every change then goes through maybeRefreshRainCoordinator. The
 * first row is placed below the description, and getDescriptionY sets the description 26 above the
 * preferred first row so the two stay aligned when the height changes.
 */
package me.angel.challenges6t4.client.screen;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import me.angel.challenges6t4.challenge.challenges.TntRainChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class TntRainOptionsScreen extends BaseOptionsScreen {

    /** Intensity + fall height + spawn radius + three rows of variant toggles + reset. */
    private static final int CONTENT_HEIGHT = 160;

    private final TntRainChallenge challenge;

    public TntRainOptionsScreen(class_437 parent, TntRainChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.tnt_rain_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431());

        // With field_22790 = 240 the preferred start is 40; if the description ends at 50, then
        // max(58, 40) pushes the first row down to 58.
        int y = Math.max(getDescriptionBottom() + 8, field_22790 / 2 - 80);
        int boxW = 320;
        int boxX = field_22789 / 2 - 160;

        optionIntSlider(boxX, y, boxW, 20, challenge.getId(), "intensity",
                1, 10, challenge.getIntensity(),
                v -> class_2561.method_43470("Intensity: " + v),
                v -> { challenge.setIntensity(v); maybeRefreshRainCoordinator(); });
        // Slider rows step by 22 for 20-high controls; a larger 26 step separates the sliders from
        // the toggle grid.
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
        y += 26;

        // Two-column layout for the variant toggles.
        int halfW = 155;
        int gap = 10;
        // With halfW 155 and gap 10, leftX is field_22789/2 - 160 and rightX is field_22789/2 + 5.
        // The two columns therefore span from field_22789/2 - 160 to field_22789/2 + 160, matching
        // boxX and boxW.
        int leftX = field_22789 / 2 - halfW - gap / 2;
        int rightX = field_22789 / 2 + gap / 2;

        // Each variant keeps its own option key, so its stored state is separate from the other
        // five.
        variantToggle(leftX, y, halfW, "tnt_normal",
                "challenges6t4.screen.tnt_rain_options.variant_normal",
                challenge::isNormalTntEnabled, challenge::setNormalTntEnabled);
        variantToggle(rightX, y, halfW, "tnt_dud",
                "challenges6t4.screen.tnt_rain_options.variant_dud",
                challenge::isDudTntEnabled, challenge::setDudTntEnabled);
        y += 22;
        variantToggle(leftX, y, halfW, "tnt_placed",
                "challenges6t4.screen.tnt_rain_options.variant_placed",
                challenge::isPlacedTntEnabled, challenge::setPlacedTntEnabled);
        variantToggle(rightX, y, halfW, "tnt_delayed",
                "challenges6t4.screen.tnt_rain_options.variant_delayed",
                challenge::isDelayedTntEnabled, challenge::setDelayedTntEnabled);
        y += 22;
        variantToggle(leftX, y, halfW, "tnt_delayed_dud",
                "challenges6t4.screen.tnt_rain_options.variant_delayed_dud",
                challenge::isDelayedDudTntEnabled, challenge::setDelayedDudTntEnabled);
        variantToggle(rightX, y, halfW, "tnt_healing",
                "challenges6t4.screen.tnt_rain_options.variant_healing",
                challenge::isHealingTntEnabled, challenge::setHealingTntEnabled);
        // The reset button sits 26 below the last toggle row, the same separation used above the
        // grid.
        y += 26;

        resetDefaultsButton(boxX, y, boxW, 20,
                class_2561.method_43471("challenges6t4.screen.tnt_rain_options.reset_defaults"),
                challenge.getId(), () -> {
                    // Defaults are applied first so that the refresh that follows sees the reset
                    // variant flags and values.
                    challenge.resetOptionsToDefaults();
                    maybeRefreshRainCoordinator();
                });
    }

    /** Builds a variant-enable toggle that also refreshes the live coordinator on click. */
    private class_4185 variantToggle(int x, int y, int width, String optionKey, String labelKey,
                                     BooleanSupplier getter,
                                     Consumer<Boolean> setter) {
        // The label key receives "ON" or "OFF" as its format argument, and the refresh runs as the
        // toggle callback, so toggling a variant triggers the same refresh as moving a slider.
        return optionToggle(x, y, width, 20,
                challenge.getId(), optionKey,
                getter, setter,
                v -> class_2561.method_43469(labelKey, v ? "ON" : "OFF"),
                this::maybeRefreshRainCoordinator);
    }

    @Override
    protected String getDescription() {
        return class_2561.method_43471("challenges6t4.screen.tnt_rain_options.description").getString();
    }

    /** One gap above the first control. */
    @Override
    protected int getDescriptionY() {
        // This uses the same 80 offset as the first-row calculation, minus 26. With field_22790 =
        // 240 it gives 14, which is raised to the floor of 22.
        return Math.max(22, field_22790 / 2 - 80 - 26);
    }

    /**
     * Refreshes only when field_22787 is non-null and its method_1558() returns null; in any other
     * state the change is still stored through the setter.
     */
    private void maybeRefreshRainCoordinator() {
        if (field_22787 != null && field_22787.method_1558() == null) {
            challenge.refreshCoordinatorIfActive();
        }
    }
}
