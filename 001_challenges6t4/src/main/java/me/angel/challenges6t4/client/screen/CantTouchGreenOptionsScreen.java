/*
 * Offers a single explosion-mode toggle for the can't-touch-green challenge, applied locally on
 * click and sent under "explosion_mode" when the player has server permission.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.CantTouchGreenChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class CantTouchGreenOptionsScreen extends BaseOptionsScreen {
    private final CantTouchGreenChallenge challenge;

    public CantTouchGreenOptionsScreen(class_437 parent, CantTouchGreenChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.cant_touch_green_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        // The done button runs method_25419, which returns to the parent screen.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, (button) -> {
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20).method_46431());

        // Placed 20 above the vertical centre; with afterLocalApply null, a click only flips the
        // value, relabels and, with server permission, sends it.
        optionToggle(this.field_22789 / 2 - 150, this.field_22790 / 2 - 20, 300, 20,
                challenge.getId(), "explosion_mode",
                () -> challenge.isExplosionMode(), v -> challenge.setExplosionMode(v),
                v -> class_2561.method_43470("Explosion Mode: " + (v ? "ON" : "OFF")), null);
    }

    @Override
    protected String getDescription() {
        return "Toggle between death and explosions when touching green.";
    }
}
