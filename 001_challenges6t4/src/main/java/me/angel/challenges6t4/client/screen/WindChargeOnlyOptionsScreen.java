/*
 * Builds an options screen for one WindChargeOnlyChallenge with a single toggle for its
 * throw-cooldown flag. The toggle reads and writes the flag through getter and setter lambdas, and
 * its label is rebuilt from the current boolean by picking the "options.on" or "options.off" key.
 * A tooltip is attached to the widget that optionToggle returns.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.WindChargeOnlyChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public class WindChargeOnlyOptionsScreen extends BaseOptionsScreen {
    private final WindChargeOnlyChallenge challenge;

    public WindChargeOnlyOptionsScreen(class_437 parent, WindChargeOnlyChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.wind_charge_only_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        // Bottom button, 200 wide and 28 above field_22790. Starting at half of field_22789 minus
        // 100 centres it horizontally.
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20)
                .method_46431());

        // A 300-wide row at field_22789 / 2 - 150 has its midpoint at the horizontal centre. It
        // sits 20 above the vertical middle.
        optionToggle(field_22789 / 2 - 150, field_22790 / 2 - 20, 300, 20,
                challenge.getId(), "throw_cooldown_enabled",
                () -> challenge.isThrowCooldownEnabled(),
                value -> challenge.setThrowCooldownEnabled(value),
                enabled -> class_2561.method_43469(
                        "challenges6t4.screen.wind_charge_only_options.throw_cooldown",
                        new Object[]{class_2561.method_43471(enabled.booleanValue() ? "options.on" : "options.off")}),
                null)
                .method_47400(class_7919.method_47407(class_2561.method_43471(
                        "challenges6t4.screen.wind_charge_only_options.throw_cooldown.tooltip")));
    }

    @Override
    protected String getDescription() {
        return "";
    }
}
