/*
 * Builds four toggles for a teleportation-only challenge: ender pearl damage, pearl cooldown,
 * chorus fruit use, and giving both. Each toggle reads and writes through the challenge's own
 * getter and setter and passes no callback. Each label is a translatable string whose argument is
 * the translated "options.on" or "options.off". The same pattern then attaches a tooltip to every
 * toggle, built from the option key's ".tooltip" translation.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.TeleportationOnlyChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public class TeleportationOnlyOptionsScreen extends BaseOptionsScreen {

    private final TeleportationOnlyChallenge challenge;

    public TeleportationOnlyOptionsScreen(class_437 parent, TeleportationOnlyChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.teleportation_only_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431());

        // The rows sit 95, 70, 45 and 20 above field_22790 / 2, 25 apart, so the 20-high toggles
        // leave a 5-unit gap; adding a fifth row means continuing that step of 25.
        optionToggle(field_22789 / 2 - 150, field_22790 / 2 - 95, 300, 20,
                challenge.getId(), "ender_pearl_damage",
                () -> challenge.isEnderPearlDamageEnabled(),
                v -> challenge.setEnderPearlDamageEnabled(v),
                v -> class_2561.method_43469("challenges6t4.screen.teleportation_only_options.ender_pearl_damage", class_2561.method_43471(v ? "options.on" : "options.off")), null)
                .method_47400(class_7919.method_47407(class_2561.method_43471("challenges6t4.screen.teleportation_only_options.ender_pearl_damage.tooltip")));

        optionToggle(field_22789 / 2 - 150, field_22790 / 2 - 70, 300, 20,
                challenge.getId(), "pearl_cooldown_enabled",
                () -> challenge.isPearlCooldownEnabled(),
                v -> challenge.setPearlCooldownEnabled(v),
                v -> class_2561.method_43469("challenges6t4.screen.teleportation_only_options.pearl_cooldown", class_2561.method_43471(v ? "options.on" : "options.off")), null)
                .method_47400(class_7919.method_47407(class_2561.method_43471("challenges6t4.screen.teleportation_only_options.pearl_cooldown.tooltip")));

        optionToggle(field_22789 / 2 - 150, field_22790 / 2 - 45, 300, 20,
                challenge.getId(), "use_chorus_fruit",
                () -> challenge.isUseChorusFruit(),
                v -> challenge.setUseChorusFruit(v),
                v -> class_2561.method_43469("challenges6t4.screen.teleportation_only_options.use_chorus_fruit", class_2561.method_43471(v ? "options.on" : "options.off")), null)
                .method_47400(class_7919.method_47407(class_2561.method_43471("challenges6t4.screen.teleportation_only_options.use_chorus_fruit.tooltip")));

        optionToggle(field_22789 / 2 - 150, field_22790 / 2 - 20, 300, 20,
                challenge.getId(), "give_both",
                () -> challenge.isGiveBoth(),
                v -> challenge.setGiveBoth(v),
                v -> class_2561.method_43469("challenges6t4.screen.teleportation_only_options.give_both", class_2561.method_43471(v ? "options.on" : "options.off")), null)
                .method_47400(class_7919.method_47407(class_2561.method_43471("challenges6t4.screen.teleportation_only_options.give_both.tooltip")));
    }

    @Override
    protected String getDescription() {
        return "";
    }
}
