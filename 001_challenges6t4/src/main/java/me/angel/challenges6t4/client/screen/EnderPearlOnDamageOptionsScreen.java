/*
 * Builds the Ender Pearl on Damage options screen: a cooldown toggle beside an integer cooldown
 * slider, two float sliders for launch speed, two for arc, and a back button. Every control writes
 * through a challenge setter. The toggle and the slider are linked, so the slider is active only
 * while cooldown is enabled. This is checked once when the screen is built and again in the
 * toggle's after-change callback.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.challenges.EnderPearlOnDamageChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/** Options for Ender Pearl Damage: cooldown and launch speed/arc range. */
@Environment(EnvType.CLIENT)
public class EnderPearlOnDamageOptionsScreen extends BaseOptionsScreen {

    private final EnderPearlOnDamageChallenge challenge;
    /**
     * Kept as a field so the toggle's callback can switch this slider on or off.
     */
    private class_357 cooldownSlider;

    public EnderPearlOnDamageOptionsScreen(class_437 parent, EnderPearlOnDamageChallenge challenge) {
        super(
                class_2561.method_43471("challenges6t4.screen.ender_pearl_on_damage_options.title"),
                parent
        );
        this.challenge = challenge;
    }

    /**
     * The toggle is created before the slider. Its callback reads the cooldownSlider field each
     * time it runs rather than capturing a widget, so it sees the slider assigned further down.
     */
    @Override
    protected void method_25426() {
        // Back button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
            .method_46431());

        // Cooldown toggle
        optionToggle(
                this.field_22789 / 2 - 150, this.field_22790 / 2 - 80, 150, 20,
                challenge.getId(), "cooldown_enabled", () -> challenge.isCooldownEnabled(), value -> challenge.setCooldownEnabled(value),
                enabled -> class_2561.method_43470("Cooldown: " + (enabled ? "ON" : "OFF")),
                () -> cooldownSlider.field_22763 = challenge.isCooldownEnabled()
        );

        // Cooldown slider
        int currentCooldown = ChallengeSettings.getIntOption(challenge.getId(), "cooldown_seconds", challenge.getCooldownSeconds());
        // The starting value is the stored cooldown_seconds, falling back to the challenge's
        // current seconds. The range is 1 to 10 seconds.
        cooldownSlider = optionIntSlider(
                this.field_22789 / 2 + 10, this.field_22790 / 2 - 80, 140, 20,
                challenge.getId(), "cooldown_seconds", 1, 10, currentCooldown,
                value -> class_2561.method_43470("Cooldown: " + value + "s"),
                value -> challenge.setCooldownSeconds(value));
        // field_22763 is the widget's active flag. AND-ing keeps any disabled state already set
        // and greys the slider out while cooldown is off.
        cooldownSlider.field_22763 = cooldownSlider.field_22763 && challenge.isCooldownEnabled();

        // Speed sliders (0.1 - 5.0)
        optionFloatSlider(
                this.field_22789 / 2 - 150, this.field_22790 / 2 - 40, 300, 20,
                challenge.getId(), "min_speed", 0.1f, 5.0f, 0.0f, challenge.getMinSpeed(),
                value -> class_2561.method_43470("Min Speed: " + String.format("%.1f", value)),
                value -> challenge.setMinSpeed((float) value));
        // Min and max speed are separate sliders over the same 0.1 to 5.0 range, each passing a
        // step argument of 0.0 and showing one decimal place.
        optionFloatSlider(
                this.field_22789 / 2 - 150, this.field_22790 / 2 - 10, 300, 20,
                challenge.getId(), "max_speed", 0.1f, 5.0f, 0.0f, challenge.getMaxSpeed(),
                value -> class_2561.method_43470("Max Speed: " + String.format("%.1f", value)),
                value -> challenge.setMaxSpeed((float) value));

        // Arc slider (0.0 - 1.0)
        optionFloatSlider(
                this.field_22789 / 2 - 150, this.field_22790 / 2 + 20, 300, 20,
                challenge.getId(), "min_arc", 0.0f, 1.0f, 0.0f, challenge.getMinArc(),
                value -> class_2561.method_43470("Min Arc: " + String.format("%.1f", value)),
                value -> challenge.setMinArc((float) value));
        // The arc pair follows the speed pattern over 0.0 to 1.0, each bound stored under its own
        // key.
        optionFloatSlider(
                this.field_22789 / 2 - 150, this.field_22790 / 2 + 50, 300, 20,
                challenge.getId(), "max_arc", 0.0f, 1.0f, 0.0f, challenge.getMaxArc(),
                value -> class_2561.method_43470("Max Arc: " + String.format("%.1f", value)),
                value -> challenge.setMaxArc((float) value));

    }

    @Override
    protected String getDescription() {
        return "Speed controls how fast pearls travel, Arc controls upward trajectory. Cooldown is the time between allowed pearls.";
    }

    @Override
    protected int getDescriptionY() {
        // Sets the description at height/2 - 100, 20 pixels above the cooldown row at height/2 -
        // 80.
        return this.field_22790 / 2 - 100;
    }

}
