/*
 * Builds the main options screen for an OrbitalCannonChallenge, grouped under two section headers.
 * The header y positions are recorded during method_25426 and drawn later by renderAdditionalText,
 * so layout must run before the headers render. Every slider, toggle and the reset button writes
 * through a challenge setter and then calls maybeRefreshCoordinator. That method acts only when
 * method_1558 returns null, the same condition OrbitalCannonTypesScreen treats as not being on a
 * server. A further button opens OrbitalCannonTypesScreen, with this screen as its parent, for the
 * per-type switches.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.OrbitalCannonChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * On-screen configuration for {@link OrbitalCannonChallenge}.
 */
@Environment(EnvType.CLIENT)
public class OrbitalCannonOptionsScreen extends BaseOptionsScreen {
    /**
     * Height used both to centre the control stack in method_25426 and, in getDescriptionY, to
     * place the description above it.
     */
    private static final int CONTENT_HEIGHT = 274;
    private final OrbitalCannonChallenge challenge;
    /**
     * Written in method_25426 and read in renderAdditionalText; both stay 0 until the first layout
     * pass.
     */
    private int timingHeaderY;
    private int powerHeaderY;

    public OrbitalCannonOptionsScreen(class_437 parent, OrbitalCannonChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.orbital_cannon_options.title"), parent);
        this.challenge = challenge;
    }

    /**
     * Calls refreshCoordinatorIfActive only when method_1558 returns null; when it is non-null,
     * this method does nothing.
     */
    private void maybeRefreshCoordinator() {
        if (class_310.method_1551().method_1558() == null) {
            challenge.refreshCoordinatorIfActive();
        }
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20)
                .method_46431());

        // Uses an 8 pixel margin below the description, against 12 on the mobs fireworks screen.
        int y = Math.max(getDescriptionBottom() + 8, field_22790 / 2 - CONTENT_HEIGHT / 2);

        // The section header takes the 12 pixels above the first slider.
        timingHeaderY = y;
        y += 12;
        // Controls here are 320 wide at field_22789 / 2 - 160, centring them on field_22789 / 2.
        optionIntSlider(field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "interval_seconds", 5, 120,
                challenge.getIntervalSeconds(),
                OrbitalCannonOptionsScreen::labelInterval,
                v -> {
                    // The setter runs before the refresh, so the refresh sees the new value.
                    challenge.setIntervalSeconds(v);
                    maybeRefreshCoordinator();
                });
        // 20 pixel controls on 22 pixel steps leave a 2 pixel gap inside a section.
        y += 22;
        optionIntSlider(field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "strikes_per_volley", 1, 10,
                challenge.getStrikesPerVolley(),
                OrbitalCannonOptionsScreen::labelStrikesPerVolley,
                v -> {
                    challenge.setStrikesPerVolley(v);
                    maybeRefreshCoordinator();
                });
        y += 22;
        // Passes maybeRefreshCoordinator as the final runnable, whereas the sliders call it inside
        // their own value consumers.
        optionToggle(field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "sequential_strikes",
                challenge::isSequentialStrikesEnabled, challenge::setSequentialStrikesEnabled,
                v -> class_2561.method_43469("challenges6t4.screen.orbital_cannon_options.sequential_strikes",
                        onOff(v)),
                this::maybeRefreshCoordinator);
        // A 26 pixel step leaves a wider gap before the power section header.
        y += 26;

        powerHeaderY = y;
        y += 12;
        optionFloatSlider(field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "explosion_power", 0.5f, 10.0f, 0.0f,
                challenge.getExplosionPower(),
                v -> labelPower((float) v),
                v -> {
                    challenge.setExplosionPower((float) v);
                    maybeRefreshCoordinator();
                });
        y += 22;
        optionFloatSlider(field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "spawn_radius", 0.0f, 48.0f, 0.0f,
                challenge.getSpawnRadius(),
                v -> labelRadius((float) v),
                v -> {
                    challenge.setSpawnRadius((float) v);
                    maybeRefreshCoordinator();
                });
        y += 22;
        optionFloatSlider(field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "basic_beam_scale", 1.0f, 2.5f, 0.0f,
                challenge.getBasicBeamScale(),
                v -> labelBasicBeamScale((float) v),
                v -> {
                    challenge.setBasicBeamScale((float) v);
                    maybeRefreshCoordinator();
                });
        y += 26;
        // Switches to the types screen with this screen as its parent; no edit check is made
        // before opening it.
        method_37063(class_4185.method_46430(
                        class_2561.method_43471("challenges6t4.screen.orbital_cannon_options.cannon_types_button"),
                        b -> class_310.method_1551().method_1507(new OrbitalCannonTypesScreen(this, challenge)))
                .method_46434(field_22789 / 2 - 160, y, 320, 20)
                .method_46431());
        y += 24;
        optionToggle(field_22789 / 2 - 160, y, 320, 20, challenge.getId(), "warning_particles",
                challenge::isWarningParticlesEnabled, challenge::setWarningParticlesEnabled,
                v -> class_2561.method_43469("challenges6t4.screen.orbital_cannon_options.warning_particles",
                        onOff(v)),
                this::maybeRefreshCoordinator);
        y += 24;
        // Reset calls resetOptionsToDefaults and then the same local-only refresh as the
        // individual controls.
        resetDefaultsButton(field_22789 / 2 - 160, y, 320, 20,
                class_2561.method_43471("challenges6t4.screen.orbital_cannon_options.reset_defaults"),
                challenge.getId(),
                () -> {
                    challenge.resetOptionsToDefaults();
                    maybeRefreshCoordinator();
                });
    }

    /**
     * The interval and strikes labels pass the raw int as the translation argument, while the
     * float labels pre-format to fixed decimals.
     */
    private static class_2561 labelInterval(int v) {
        return class_2561.method_43469("challenges6t4.screen.orbital_cannon_options.fire_interval", v);
    }

    private static class_2561 labelPower(float v) {
        return class_2561.method_43469("challenges6t4.screen.orbital_cannon_options.explosion_power", String.format("%.1f", v));
    }

    private static class_2561 labelRadius(float v) {
        return class_2561.method_43469("challenges6t4.screen.orbital_cannon_options.target_radius", String.format("%.1f", v));
    }

    private static class_2561 labelBasicBeamScale(float v) {
        return class_2561.method_43469("challenges6t4.screen.orbital_cannon_options.basic_beam_width", String.format("%.2f", v));
    }

    private static class_2561 labelStrikesPerVolley(int v) {
        return class_2561.method_43469("challenges6t4.screen.orbital_cannon_options.strikes_per_salvo", v);
    }

    /**
     * Gives plain ON/OFF strings, unlike the options.on/options.off keys used by
     * OrbitalCannonTypesScreen.
     */
    private static String onOff(boolean b) {
        return b ? "ON" : "OFF";
    }

    @Override
    protected void renderAdditionalText(class_332 context) {
        drawText(context, class_2561.method_43471("challenges6t4.screen.orbital_cannon_options.section_timing").getString(),
                field_22789 / 2 - 160, timingHeaderY, 0xFFAAAAAA);
        drawText(context, class_2561.method_43471("challenges6t4.screen.orbital_cannon_options.section_power").getString(),
                field_22789 / 2 - 160, powerHeaderY, 0xFFAAAAAA);
    }

    @Override
    protected String getDescription() {
        return class_2561.method_43471("challenges6t4.screen.orbital_cannon_options.description").getString();
    }

    @Override
    protected int getDescriptionY() {
        // Places the description 26 pixels above the centred top, but no higher than 22. At
        // field_22790 = 400 this is 200 - 137 - 26 = 37.
        return Math.max(22, field_22790 / 2 - CONTENT_HEIGHT / 2 - 26);
    }
}
