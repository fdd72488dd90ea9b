/*
 * Configures the mob-spawn-on-eat challenge with a spawn-distance slider, toggles for boss mobs
 * and double hunger drain, and a mob-count text field. The slider and toggles go through the base
 * screen's helpers, keyed by the challenge id and option names. The count is checked while typed
 * and committed when the screen closes. At that point it is set locally, sent to the server for OP
 * players, or answered with a warning for non-OP players on a server. For non-OP players on a
 * server, the field is disabled when the screen is built.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.MobSpawnOnEatChallenge;
import me.angel.challenges6t4.network.ChallengeNetworkingClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_12086;
import net.minecraft.class_12094;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Client-side options screen for Mob Spawn on Eat challenge.
 */
@Environment(EnvType.CLIENT)
public class MobSpawnOnEatOptionsScreen extends BaseOptionsScreen {
    private final MobSpawnOnEatChallenge challenge;
    /**
     * Read by the close handler and the label renderer, which check it for null before the layout
     * exists.
     */
    private class_342 mobCountField;

    public MobSpawnOnEatOptionsScreen(class_437 parent, MobSpawnOnEatChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.mob_spawn_on_eat_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        // Done button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
            .method_46431());

        // Slider for spawn distance (1-10 blocks)
        optionFloatSlider(this.field_22789 / 2 - 150, this.field_22790 / 2 - 60, 300, 20, challenge.getId(), "spawn_distance",
            1.0f, 10.0f, 0.0f, challenge.getSpawnDistance(),
            value -> class_2561.method_43470("Spawn Distance: " + String.format("%.1f", value) + " blocks"),
            value -> challenge.setSpawnDistance((float) value));

        // Toggle option for Include Boss Mobs
        optionToggle(this.field_22789 / 2 - 100, this.field_22790 / 2 - 20, 200, 20, challenge.getId(), "include_bosses",
                challenge::isIncludeBosses,
                challenge::setIncludeBosses,
                v -> class_2561.method_43470("Include Boss Mobs: " + (v ? "ON" : "OFF")),
                null);

        // Toggle option for Double Hunger Drain
        optionToggle(this.field_22789 / 2 - 100, this.field_22790 / 2 + 10, 200, 20, challenge.getId(), "double_hunger_drain",
                challenge::isDoubleHungerDrain,
                challenge::setDoubleHungerDrain,
                v -> class_2561.method_43470("Double Hunger Drain: " + (v ? "ON" : "OFF")),
                null);

        // Mob Count option (text field)
        mobCountField = new class_342(
                this.field_22793,
                this.field_22789 / 2 - 100,
                this.field_22790 / 2 + 60,
                200,
                20,
                class_2561.method_43470("Mob Count")
        );
        mobCountField.method_1852(String.valueOf(challenge.getMobCount()));
        mobCountField.method_1880(2); // Max 2 digits (1-50)
        // Out-of-range numbers such as 0 or 51 and non-numeric text revert to the challenge's
        // current count. Empty text is allowed so the field can be cleared while editing.
        mobCountField.method_1863(text -> {
            // Validate input as user types
            try {
                int value = Integer.parseInt(text);
                if (value < 1 || value > 50) {
                    mobCountField.method_1852(String.valueOf(challenge.getMobCount()));
                }
            } catch (NumberFormatException e) {
                if (!text.isEmpty()) {
                    // Invalid input, revert to current value
                    mobCountField.method_1852(String.valueOf(challenge.getMobCount()));
                }
            }
        });

        // Disable field if not OP on server, enable if not on server (single-player)
        if (class_310.method_1551().field_1724 != null && class_310.method_1551().method_1558() != null) {
            // If there is no server entry, as in single-player, the field stays editable. On a
            // server it is disabled unless the permission check passes.
            if (!(class_310.method_1551().field_1724.method_75004() instanceof class_12086 entry) ||
                    !entry.method_75009().method_75028(class_12094.field_63198)) {
                mobCountField.field_22763 = false;
            }
        } // If not on server (single-player), keep enabled
        this.method_37063(mobCountField);
    }

    @Override
    protected String getDescription() {
        return "Configure how mobs spawn when eating food.";
    }

    @Override
    protected int getDescriptionY() {
        // The description goes at height / 2 - 100, clear of the slider at height / 2 - 60.
        return this.field_22790 / 2 - 100;
    }

    @Override
    protected void renderAdditionalText(class_332 context) {
        // Render label for mob count
        if (mobCountField != null) {
            String label = "Mob Count (1-50):";
            int labelX = this.field_22789 / 2 - 100;
            // Puts the caption 15 pixels above the field, which starts at height / 2 + 60.
            int labelY = this.field_22790 / 2 + 45;
            context.method_51433(this.field_22793, label, labelX, labelY, 0xFFEEEEEE, false);
        }
    }

    /**
     * Parses the field on close. Values from 1 to 50 are set locally before the permission check,
     * then sent for an OP player. A non-OP player on a server who changed the value gets a
     * warning.
     */
    @Override
    public void method_25419() {
        // Save mob count when closing
        if (mobCountField != null) {
            try {
                // Empty or non-numeric text throws here, and the catch block puts the challenge's
                // current count back into the field instead of saving.
                int mobCount = Integer.parseInt(mobCountField.method_1882());
                if (mobCount >= 1 && mobCount <= 50) {
                    // Taken before the setter, since afterwards the two counts would always match
                    // and no warning could be shown.
                    boolean changed = mobCount != challenge.getMobCount();
                    challenge.setMobCount(mobCount);
                    // Sync to server if connected and player is OP
                    class_310 mc = class_310.method_1551();
                    if (mc.field_1724 != null && mc.method_1558() != null &&
                            mc.field_1724.method_75004() instanceof class_12086 entry &&
                            entry.method_75009().method_75028(class_12094.field_63198)) {
                        ChallengeNetworkingClient.sendOptionsUpdate(challenge.getId(), "mob_count", mobCount);
                    } else if (changed && mc.field_1724 != null && mc.method_1558() != null) {
                        mc.field_1724.method_7353(class_2561.method_43470("§c[6T4] You need OP permissions to change challenge options."), false);
                        mobCountField.method_1852(String.valueOf(challenge.getMobCount()));
                    }
                }
            } catch (NumberFormatException e) {
                // Invalid input, don't save
                mobCountField.method_1852(String.valueOf(challenge.getMobCount()));
            }
        }
        // Closes the screen on every path, including when the input could not be parsed.
        super.method_25419();
    }
}
