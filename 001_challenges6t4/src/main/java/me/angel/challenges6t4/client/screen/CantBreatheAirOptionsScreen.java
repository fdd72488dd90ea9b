/*
 * Gives the can't-breathe-air challenge one toggle for lava damage, read and written through
 * isLavaDamageEnabled and setLavaDamageEnabled and sent under "lava_damage" when the player has
 * server permission.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.CantBreatheAirChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class CantBreatheAirOptionsScreen extends BaseOptionsScreen {
    private final CantBreatheAirChallenge challenge;

    public CantBreatheAirOptionsScreen(class_437 parent, CantBreatheAirChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.cant_breathe_air_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        // The done button runs method_25419, which returns to the parent screen.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, (button) -> {
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20).method_46431());

        // Passing null for afterLocalApply means a click only flips the value, updates the label
        // and, with server permission, sends it.
        optionToggle(this.field_22789 / 2 - 150, this.field_22790 / 2, 300, 20,
                challenge.getId(), "lava_damage",
                challenge::isLavaDamageEnabled, challenge::setLavaDamageEnabled,
                enabled -> class_2561.method_43470("Lava Damage: " + (enabled ? "ON" : "OFF")), null);
    }

    @Override
    protected String getDescription() {
        return "Toggle whether lava deals damage while breathing in it";
    }
}
