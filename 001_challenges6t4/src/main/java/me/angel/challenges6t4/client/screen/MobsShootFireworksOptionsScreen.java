/*
 * Builds an options screen that edits a MobsShootFireworksChallenge directly. method_25426 lays
 * out a close button and a single column of eight controls: six sliders and two toggles. Each
 * control reads its starting value from the challenge and writes changes back through the matching
 * setter. Every control is keyed by challenge.getId() plus a setting name, and its label comes
 * from one of the static label helpers below. Both the first control row and the description
 * position are derived from CONTENT_HEIGHT, so the text sits just above the centred column.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.GiftChallenge;
import me.angel.challenges6t4.challenge.challenges.MobsShootFireworksChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Mobs Shoot Fireworks challenge options.
 */
@Environment(EnvType.CLIENT)
public class MobsShootFireworksOptionsScreen extends BaseOptionsScreen {
    /**
     * Eight rows at 24 pixels each gives 8 * 24 = 192, the height used to centre the column and to
     * place the description above it.
     */
    private static final int CONTENT_HEIGHT = 192;
    private final MobsShootFireworksChallenge challenge;

    public MobsShootFireworksOptionsScreen(class_437 parent, MobsShootFireworksChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.mobs_shoot_fireworks_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        // The close button is 200 wide at field_22789 / 2 - 100, sits 28 pixels above the bottom
        // edge, and calls method_25419 when pressed.
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20)
                .method_46431());

        // Starts the column centred on field_22790 but never closer than 12 pixels below the
        // description. With field_22790 = 240 the centred start is 120 - 96 = 24, so a description
        // ending below 12 pushes the column down.
        int y = Math.max(getDescriptionBottom() + 12, field_22790 / 2 - CONTENT_HEIGHT / 2);

        // Rows are 300 wide at field_22789 / 2 - 150, centring them horizontally. The interval
        // slider passes 20 and 600 as its limits and hands its int value straight to the setter.
        optionIntSlider(field_22789 / 2 - 150, y, 300, 20, challenge.getId(), "mob_firework_interval",
                20, 600, challenge.getMobFireworkInterval(),
                MobsShootFireworksOptionsScreen::labelInterval,
                value -> challenge.setMobFireworkInterval(value));
        // Each control is 20 pixels tall, so a 24 pixel step leaves a 4 pixel gap before the next
        // row.
        y += 24;

        // Float slider values are cast to float both for the label helper and for the setter.
        optionFloatSlider(field_22789 / 2 - 150, y, 300, 20, challenge.getId(), "mob_firework_speed",
                0.1f, 1.0f, 0.0f,
                challenge.getMobFireworkSpeed(), value -> labelSpeed((float) value),
                value -> challenge.setMobFireworkSpeed((float) value));
        y += 24;

        optionIntSlider(field_22789 / 2 - 150, y, 300, 20, challenge.getId(), "mob_firework_fuse_ticks",
                20, 200, challenge.getMobFireworkFuseTicks(),
                MobsShootFireworksOptionsScreen::labelFuse,
                value -> challenge.setMobFireworkFuseTicks(value));
        y += 24;

        optionFloatSlider(field_22789 / 2 - 150, y, 300, 20, challenge.getId(), "mob_firework_damage",
                0.0f, 20.0f, 0.0f,
                challenge.getMobFireworkDamage(), value -> labelDamage((float) value),
                value -> challenge.setMobFireworkDamage((float) value));
        y += 24;

        // The last argument is null here, whereas the orbital cannon toggles pass
        // maybeRefreshCoordinator in this position.
        optionToggle(field_22789 / 2 - 150, y, 300, 20, challenge.getId(), "mob_firework_block_breaking",
                () -> challenge.isMobFireworkBlockBreaking(),
                value -> challenge.setMobFireworkBlockBreaking(value),
                MobsShootFireworksOptionsScreen::labelBlockBreaking, null);
        y += 24;

        // Explosion power is limited to 1 to 6, so it cannot be set to zero the way damage can.
        optionFloatSlider(field_22789 / 2 - 150, y, 300, 20, challenge.getId(), "mob_firework_explosion_power",
                1.0f, 6.0f, 0.0f,
                challenge.getMobFireworkExplosionPower(), value -> labelExplosionPower((float) value),
                value -> challenge.setMobFireworkExplosionPower((float) value));
        y += 24;

        optionFloatSlider(field_22789 / 2 - 150, y, 300, 20, challenge.getId(), "mob_search_radius",
                8.0f, 128.0f, 0.0f,
                challenge.getMobSearchRadius(), value -> labelSearchRadius((float) value),
                value -> challenge.setMobSearchRadius((float) value));
        y += 24;

        optionToggle(field_22789 / 2 - 150, y, 300, 20, challenge.getId(), "include_passive_mobs",
                () -> challenge.isIncludePassiveMobs(),
                value -> challenge.setIncludePassiveMobs(value),
                MobsShootFireworksOptionsScreen::labelPassive, null);
    }

    private static class_2561 labelInterval(int ticks) {
        return class_2561.method_43469("challenges6t4.screen.mobs_shoot_fireworks_options.fire_interval",
                GiftChallenge.formatInterval(ticks));
    }

    private static class_2561 labelSpeed(float speed) {
        return class_2561.method_43469("challenges6t4.screen.mobs_shoot_fireworks_options.chase_speed",
                String.format("%.2f", speed));
    }

    /**
     * Shows fuseTicks / 20.0 with one decimal, so 60 ticks reads as 3.0 and the slider's 20 to 200
     * range reads 1.0 to 10.0.
     */
    private static class_2561 labelFuse(int fuseTicks) {
        return class_2561.method_43469("challenges6t4.screen.mobs_shoot_fireworks_options.fuse_time",
                String.format("%.1f", fuseTicks / 20.0));
    }

    private static class_2561 labelDamage(float damage) {
        return class_2561.method_43469("challenges6t4.screen.mobs_shoot_fireworks_options.explosion_damage",
                String.format("%.1f", damage));
    }

    /**
     * Both toggle labels build their state word from the shared options.on and options.off keys
     * rather than a literal string.
     */
    private static class_2561 labelBlockBreaking(boolean enabled) {
        return class_2561.method_43469("challenges6t4.screen.mobs_shoot_fireworks_options.block_breaking",
                class_2561.method_43471(enabled ? "options.on" : "options.off"));
    }

    private static class_2561 labelExplosionPower(float power) {
        return class_2561.method_43469("challenges6t4.screen.mobs_shoot_fireworks_options.explosion_power",
                String.format("%.1f", power));
    }

    /**
     * "%.0f" rounds to a whole number, so 64.4 is shown as 64.
     */
    private static class_2561 labelSearchRadius(float radius) {
        return class_2561.method_43469("challenges6t4.screen.mobs_shoot_fireworks_options.search_radius",
                String.format("%.0f", radius));
    }

    private static class_2561 labelPassive(boolean enabled) {
        return class_2561.method_43469("challenges6t4.screen.mobs_shoot_fireworks_options.include_passive_mobs",
                class_2561.method_43471(enabled ? "options.on" : "options.off"));
    }

    @Override
    protected String getDescription() {
        return class_2561.method_43471("challenges6t4.screen.mobs_shoot_fireworks_options.description").getString();
    }

    @Override
    protected int getDescriptionY() {
        // Places the description 26 pixels above the column's centred top, but no higher than 22.
        // At field_22790 = 240 the raw value is 120 - 96 - 26 = -2, so 22 is used.
        return Math.max(22, field_22790 / 2 - CONTENT_HEIGHT / 2 - 26);
    }
}
