/*
 * Builds the options screen for the firework frenzy challenge, stacking five sliders and one
 * toggle 24 px apart below the description. Each control gets an option key and a label builder,
 * and the static label helpers format values into translated text, borrowing
 * GiftChallenge.formatInterval for the interval. getDescriptionY and the content origin both
 * derive from half height minus 72, so the description and controls stay 26 px apart unless the 22
 * px floor or the description's height pushes them down.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.FireworkFrenzyChallenge;
import me.angel.challenges6t4.challenge.challenges.GiftChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class FireworkFrenzyOptionsScreen extends BaseOptionsScreen {

    private static final int CONTENT_HEIGHT = 144;

    private final FireworkFrenzyChallenge challenge;

    public FireworkFrenzyOptionsScreen(class_437 parent, FireworkFrenzyChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.firework_frenzy_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
                .method_46431());

        // Controls start 12 px under the description, or at half height minus 72 if that is lower
        // on screen; with 24 px steps the last control sits at y + 120.
        int y = Math.max(this.getDescriptionBottom() + 12, this.field_22790 / 2 - 72);

        // The interval runs from 20 to 1200 ticks.
        optionIntSlider(this.field_22789 / 2 - 150, y, 300, 20,
                challenge.getId(), "frenzy_interval", 20, 1200, challenge.getFrenzyInterval(),
                v -> labelInterval(v),
                v -> challenge.setFrenzyInterval(v));

        y += 24;
        // Float values are unboxed to double and then narrowed by (float)(double), for both the
        // label and the setter.
        optionFloatSlider(this.field_22789 / 2 - 150, y, 300, 20,
                challenge.getId(), "frenzy_speed", 0.1f, 1.0f, 0.0f, challenge.getFrenzySpeed(),
                v -> labelSpeed((float)(double) v),
                v -> challenge.setFrenzySpeed((float)(double) v));

        y += 24;
        optionIntSlider(this.field_22789 / 2 - 150, y, 300, 20,
                challenge.getId(), "frenzy_fuse_ticks", 20, 200, challenge.getFrenzyFuseTicks(),
                v -> labelFuse(v),
                v -> challenge.setFrenzyFuseTicks(v));

        y += 24;
        optionFloatSlider(this.field_22789 / 2 - 150, y, 300, 20,
                challenge.getId(), "frenzy_damage", 0.0f, 20.0f, 0.0f, challenge.getFrenzyDamage(),
                v -> labelDamage((float)(double) v),
                v -> challenge.setFrenzyDamage((float)(double) v));

        y += 24;
        // null is passed where the explosion-on-damage screen passes a callback; no other control
        // here depends on this toggle.
        optionToggle(this.field_22789 / 2 - 150, y, 300, 20,
                challenge.getId(), "frenzy_block_breaking",
                () -> challenge.isFrenzyBlockBreaking(),
                v -> challenge.setFrenzyBlockBreaking(v),
                v -> labelBlockBreaking(v),
                null);

        y += 24;
        optionFloatSlider(this.field_22789 / 2 - 150, y, 300, 20,
                challenge.getId(), "frenzy_explosion_power", 1.0f, 6.0f, 0.0f, challenge.getFrenzyExplosionPower(),
                v -> labelExplosionPower((float)(double) v),
                v -> challenge.setFrenzyExplosionPower((float)(double) v));
    }

    private static class_2561 labelInterval(int ticks) {
        return class_2561.method_43469("challenges6t4.screen.firework_frenzy_options.spawn_interval",
                GiftChallenge.formatInterval(ticks));
    }

    private static class_2561 labelSpeed(float speed) {
        return class_2561.method_43469("challenges6t4.screen.firework_frenzy_options.chase_speed",
                String.format("%.2f", speed));
    }

    private static class_2561 labelFuse(int fuseTicks) {
        // Converts ticks to seconds by dividing by 20.0, so 50 ticks shows 2.5.
        return class_2561.method_43469("challenges6t4.screen.firework_frenzy_options.fuse_time",
                String.format("%.1f", fuseTicks / 20.0));
    }

    private static class_2561 labelDamage(float damage) {
        return class_2561.method_43469("challenges6t4.screen.firework_frenzy_options.explosion_damage",
                String.format("%.1f", damage));
    }

    private static class_2561 labelBlockBreaking(boolean enabled) {
        // The on/off word is itself a translated component, nested as the argument.
        return class_2561.method_43469("challenges6t4.screen.firework_frenzy_options.block_breaking",
                class_2561.method_43471(enabled ? "options.on" : "options.off"));
    }

    private static class_2561 labelExplosionPower(float power) {
        return class_2561.method_43469("challenges6t4.screen.firework_frenzy_options.explosion_power",
                String.format("%.1f", power));
    }

    @Override
    protected String getDescription() {
        return class_2561.method_43471("challenges6t4.screen.firework_frenzy_options.description").getString();
    }

    @Override
    protected int getDescriptionY() {
        // Sits 26 px above the content origin, floored at 22. For example, height 200 gives 100 -
        // 98 = 2, so 22 is used, and the controls then follow getDescriptionBottom() + 12 when
        // that is lower.
        return Math.max(22, this.field_22790 / 2 - 72 - 26);
    }
}
