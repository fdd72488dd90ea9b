/*
 * Builds the options screen for the explosion-on-damage challenge: an explosion power slider and a
 * scale-with-damage toggle, where the toggle decides whether the slider's field_22763 flag is set.
 * The slider is kept in powerSlider so the toggle's callback can reach it after both are built.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.ExplosionOnDamageChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class ExplosionOnDamageOptionsScreen extends BaseOptionsScreen {
    
    private final ExplosionOnDamageChallenge challenge;
    /**
     * Must be assigned before optionToggle is called, because the toggle's last callback
     * dereferences it.
     */
    private class_357 powerSlider;
    
    public ExplosionOnDamageOptionsScreen(class_437 parent, ExplosionOnDamageChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.explosion_on_damage_options.title"), parent);
        this.challenge = challenge;
    }
    
    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
            .method_46431());
        powerSlider = optionFloatSlider(this.field_22789 / 2 - 150, this.field_22790 / 2 - 30, 300, 20,
                challenge.getId(), "explosion_power", 1.0f, 10.0f, 0.0f, challenge.getExplosionPower(),
                v -> class_2561.method_43470("Explosion Power: " + String.format("%.1f", v)),
                v -> challenge.setExplosionPower((float)(double) v));
        // ANDed with the existing value, so a false that optionFloatSlider already set stays
        // false, and with scaling on the flag is cleared.
        powerSlider.field_22763 = powerSlider.field_22763 && !challenge.isScaleWithDamage();
        // The final lambda writes !isScaleWithDamage() directly, without the AND used at setup, so
        // after a toggle the flag depends only on the scaling setting.
        optionToggle(this.field_22789 / 2 - 150, this.field_22790 / 2 + 10, 300, 20,
                challenge.getId(), "scale_with_damage",
                () -> challenge.isScaleWithDamage(),
                v -> challenge.setScaleWithDamage(v),
                v -> class_2561.method_43470("Scale with damage: " + (v ? "ON" : "OFF")),
                () -> powerSlider.field_22763 = !challenge.isScaleWithDamage());
    }
    
    @Override
    protected String getDescription() {
        return "Adjust how powerful the explosion is when the player takes damage.";
    }
}
