/*
 * Builds the client-side options screen for the Can't Touch Red challenge, with a centred back
 * button and one toggle that switches the challenge between its death and explosion modes.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.CantTouchRedChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Options screen for Can't Touch Red challenge.
 */
@Environment(EnvType.CLIENT)
public class CantTouchRedOptionsScreen extends BaseOptionsScreen {

    private final CantTouchRedChallenge challenge;

    public CantTouchRedOptionsScreen(class_437 parent, CantTouchRedChallenge challenge) {
        super(
                class_2561.method_43471("challenges6t4.screen.cant_touch_red_options.title"),
                parent
        );
        this.challenge = challenge;
    }

    @Override
    protected String getDescription() {
        return "Toggle between death and explosions when touching red.";
    }

    /**
     * The toggle reads the state through the challenge's isExplosionMode and writes through
     * setExplosionMode, under the challenge id and the key explosion_mode. Its label is built
     * fresh from the boolean, so it reads ON or OFF. The final null means no after-change callback
     * is supplied.
     */
    @Override
    protected void method_25426() {
        // Back button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
                .method_46431());

        // Explosion mode toggle - centered
        optionToggle(
                this.field_22789 / 2 - 150, this.field_22790 / 2 - 20, 300, 20,
                challenge.getId(), "explosion_mode", () -> challenge.isExplosionMode(), value -> challenge.setExplosionMode(value),
                value -> class_2561.method_43470("Explosion Mode: " + (value ? "ON" : "OFF")),
                null
        );
    }
}
