/*
 * Builds the knockback settings controls: a multiplier slider, a cooldown toggle with its seconds
 * slider beside it, and a label button. The multiplier and the toggle write through the
 * challenge's setters. The seconds slider reads its start value from ChallengeSettings, using the
 * challenge's current seconds as the fallback. The toggle's callback ties the slider's field_22763
 * to whether the cooldown is enabled.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.challenges.SuperKnockbackChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class SuperKnockbackOptionsScreen extends BaseOptionsScreen {

    private final SuperKnockbackChallenge challenge;
    /**
     * This is kept as a field because the cooldown toggle's callback, built before the slider
     * exists, needs to reach it later.
     */
    private class_357 cooldownSlider;

    public SuperKnockbackOptionsScreen(class_437 parent, SuperKnockbackChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.super_knockback_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        // The button spans 200 units around field_22789 / 2 and sits 28 above field_22790.
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431());
        
        // Knockback multiplier slider
        optionFloatSlider(field_22789 / 2 - 150, field_22790 / 2 - 50, 300, 20,
                challenge.getId(), "knockback_multiplier", 1.0f, 25.0f, 0.1f, challenge.getKnockbackMultiplier(),
                v -> class_2561.method_43470("Knockback Multiplier: " + String.format("%.1fx", v)),
                v -> challenge.setKnockbackMultiplier((float) v));
        
        // Cooldown toggle
        optionToggle(field_22789 / 2 - 150, field_22790 / 2 - 10, 150, 20,
                challenge.getId(), "cooldown_enabled", challenge::isCooldownEnabled, challenge::setCooldownEnabled,
                v -> class_2561.method_43470("Cooldown: " + (v ? "ON" : "OFF")),
                () -> cooldownSlider.field_22763 = challenge.isCooldownEnabled());
        
        // Cooldown seconds slider
        int currentCooldown = ChallengeSettings.getIntOption(challenge.getId(), "cooldown_seconds", challenge.getCooldownSeconds());
        // The cooldown range is 1..30 seconds, so a stored value of 12 shows as "Cooldown: 12s".
        cooldownSlider = optionIntSlider(field_22789 / 2 + 10, field_22790 / 2 - 10, 140, 20,
                challenge.getId(), "cooldown_seconds", 1, 30, currentCooldown,
                v -> class_2561.method_43470("Cooldown: " + v + "s"), challenge::setCooldownSeconds);
        // Greyed while the cooldown is off; the toggle's callback updates it.
        cooldownSlider.field_22763 = cooldownSlider.field_22763 && challenge.isCooldownEnabled();
        
        // Informational button explaining the normal multiplier
        method_37063(class_4185.method_46430(class_2561.method_43470("1.0x = Normal Knockback Strength"), button -> {}).method_46434(field_22789 / 2 - 100, field_22790 / 2 + 30, 200, 20).method_46431());
    }

    @Override
    protected String getDescription() {
        return "Adjust how much knockback you receive when taking damage.";
    }
}
