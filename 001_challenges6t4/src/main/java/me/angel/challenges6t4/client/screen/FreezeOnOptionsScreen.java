/*
 * Builds the settings screen for a freeze challenge: a Done button near the bottom edge and one
 * on/off option for fire protection, centred horizontally. The toggle reads and writes the
 * challenge through its getter and setter under the challenge id and the "fire_protection" key,
 * and the shared base screen's helper handles the rest.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.FreezeOnChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Client-side options screen for Freeze-On challenge.
 */
@Environment(EnvType.CLIENT)
public class FreezeOnOptionsScreen extends BaseOptionsScreen {
    private final FreezeOnChallenge challenge;

    public FreezeOnOptionsScreen(class_437 parent, FreezeOnChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.freeze_on_options.title"), parent);
        this.challenge = challenge;
    }

    /**
     * Positions come from the current screen width and height, so the layout is rebuilt each time
     * this runs. On a 400-wide screen both controls start at x = 400 / 2 - 100 = 100 and are 200
     * pixels wide.
     */
    @Override
    protected void method_25426() {
        // Done button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
            .method_46431());

        // Toggle option for Fire Protection
        optionToggle(this.field_22789 / 2 - 100, this.field_22790 / 2 - 30, 200, 20, challenge.getId(), "fire_protection",
                challenge::isFireProtectionEnabled,
                challenge::setFireProtection,
                enabled -> class_2561.method_43470("Fire Protection: " + (enabled ? "ON" : "OFF")),
                null);
    }

    @Override
    protected String getDescription() {
        return "Configure freeze protection settings.";
    }
}
