/*
 * Shows two toggles for the can't-touch-blue challenge, one for explosion mode and one for rain
 * mode, each applied locally on click and sent under its own option key when the player has server
 * permission.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.CantTouchBlueChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class CantTouchBlueOptionsScreen extends BaseOptionsScreen {
    private final CantTouchBlueChallenge challenge;

    public CantTouchBlueOptionsScreen(class_437 parent, CantTouchBlueChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.cant_touch_blue_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        // The done button runs method_25419, which returns to the parent screen.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, (button) -> {
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20).method_46431());

        // The two toggles sit 30 pixels apart around the vertical centre; each sends its own key,
        // so changing one never resends the other.
        optionToggle(this.field_22789 / 2 - 150, this.field_22790 / 2 - 20, 300, 20,
                challenge.getId(), "explosion_mode",
                () -> challenge.isExplosionMode(), v -> challenge.setExplosionMode(v),
                v -> class_2561.method_43470("Explosion Mode: " + (v ? "ON" : "OFF")), null);

        // The getter runs at click time, so the new value is the inverse of the rain mode
        // currently held by the challenge.
        optionToggle(this.field_22789 / 2 - 150, this.field_22790 / 2 + 10, 300, 20,
                challenge.getId(), "rain_mode",
                () -> challenge.isRainMode(), v -> challenge.setRainMode(v),
                v -> class_2561.method_43470("Rain Mode: " + (v ? "ON" : "OFF")), null);
    }

    @Override
    protected String getDescription() {
        return "Toggle between death and explosions when touching blue. Rain mode controls if rain kills you.";
    }
}
