/*
 * Builds a small options screen for a NoExpChallenge with a close button and one toggle near the
 * vertical centre. The toggle reads and writes the challenge's explosion mode under the setting
 * key explosion_mode.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.NoExpChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * No Exp challenge options: explosion vs death when earning exp.
 */
@Environment(EnvType.CLIENT)
public class NoExpOptionsScreen extends BaseOptionsScreen {
    private final NoExpChallenge challenge;

    public NoExpOptionsScreen(class_437 parent, NoExpChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.no_exp_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        // The close button is 200 wide and centred, 28 pixels above the bottom edge, and calls
        // method_25419 when pressed.
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20)
                .method_46431());

        // Explosion Mode toggle
        optionToggle(field_22789 / 2 - 150, field_22790 / 2 - 20, 300, 20,
                challenge.getId(), "explosion_mode",
                () -> challenge.isExplosionMode(),
                value -> challenge.setExplosionMode(value),
                v -> class_2561.method_43470("Explosion Mode: " + (v ? "ON" : "OFF")),
                null);
    }

    @Override
    protected String getDescription() {
        // Returned as a fixed English sentence, like the toggle's "Explosion Mode: ON/OFF" label,
        // rather than looked up from a translation key as the other screens do.
        return "Toggle between death and explosions when earning exp.";
    }
}
