/*
 * Configures the mob-spawn-on-break challenge with a boss-mob toggle and a two-character text
 * field for the mob count. The field checks input as it is typed, and its value is committed only
 * when the screen closes. At that point the count is written locally and, if the player has OP
 * permission on a server, sent there. The field is disabled for non-OP players on a server. A
 * drawn label above it and a raised description complete the layout.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.MobSpawnOnBreakChallenge;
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
 * Client-side options screen for Mob Spawn on Break challenge.
 */
@Environment(EnvType.CLIENT)
public class MobSpawnOnBreakOptionsScreen extends BaseOptionsScreen {
    private final MobSpawnOnBreakChallenge challenge;
    /**
     * Kept as a field because the close handler and the label renderer both read it. Both check it
     * for null in case they run before the layout is built.
     */
    private class_342 mobCountField;

    public MobSpawnOnBreakOptionsScreen(class_437 parent, MobSpawnOnBreakChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.mob_spawn_on_break_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        // Done button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
            .method_46431());

        // Toggle option for Include Boss Mobs
        optionToggle(this.field_22789 / 2 - 150, this.field_22790 / 2 - 20, 300, 20, challenge.getId(), "include_bosses",
                challenge::isIncludeBosses,
                challenge::setIncludeBosses,
                v -> class_2561.method_43470("Include Boss Mobs: " + (v ? "ON" : "OFF")),
                null);

        // Mob Count option
        class_310 mc = class_310.method_1551();
        mobCountField = new class_342(
                this.field_22793,
                this.field_22789 / 2 - 100,
                this.field_22790 / 2 + 30,
                200,
                20,
                class_2561.method_43470("Mob Count")
        );
        mobCountField.method_1852(String.valueOf(challenge.getMobCount()));
        // Two characters allow at most 99 to be typed. The listener below narrows that to 1–50.
        mobCountField.method_1880(2);
        // A number outside 1–50, such as 0 or 75, is replaced with the challenge's current count.
        // Non-numeric text such as "a" reverts the same way. An empty string is left alone so the
        // player can clear the field before typing a new value.
        mobCountField.method_1863(text -> {
            try {
                int value = Integer.parseInt(text);
                if (value < 1 || value > 50) {
                    mobCountField.method_1852(String.valueOf(challenge.getMobCount()));
                }
            } catch (NumberFormatException e) {
                if (!text.isEmpty()) {
                    mobCountField.method_1852(String.valueOf(challenge.getMobCount()));
                }
            }
        });

        // Disable field if not OP on server, enable if not on server (single-player)
        if (mc.field_1724 != null && mc.method_1558() != null) {
            // A non-OP player on a server gets a disabled field. With no server entry, as in
            // single-player, the field stays editable.
            if (!(mc.field_1724.method_75004() instanceof class_12086 entry) ||
                !entry.method_75009().method_75028(class_12094.field_63198)) {
                mobCountField.field_22763 = false;
            }
        } // If not on server (single-player), keep enabled
        this.method_37063(mobCountField);
    }

    @Override
    protected String getDescription() {
        return "Configure how mobs spawn when breaking blocks.";
    }

    @Override
    protected int getDescriptionY() {
        // Moves the description to height / 2 - 60 so it sits above the toggle at height / 2 - 20.
        return this.field_22790 / 2 - 60;
    }

    @Override
    protected void renderAdditionalText(class_332 context) {
        // Render label for mob count
        if (mobCountField != null) {
            // The label is drawn 15 pixels above the field, which starts at height / 2 + 30, so it
            // reads as the field's caption.
            context.method_51433(this.field_22793, "Mob Count (1-50):",
                    this.field_22789 / 2 - 100, this.field_22790 / 2 + 15, 0xFFEEEEEE, false);
        }
    }

    /**
     * Commits the typed count on close. Blank or non-numeric text throws and nothing is saved. A
     * value from 1 to 50 is always set on the challenge locally first. After that it is sent to
     * the server for an OP player, or answered with a warning for a non-OP player on a server.
     */
    @Override
    public void method_25419() {
        // Save mob count when closing
        if (mobCountField != null) {
            try {
                int mobCount = Integer.parseInt(mobCountField.method_1882());
                if (mobCount >= 1 && mobCount <= 50) {
                    // This must be computed before the setter runs, because afterwards the
                    // comparison would always be false. It keeps non-OP players from being warned
                    // when they close without editing.
                    boolean changed = mobCount != challenge.getMobCount();
                    challenge.setMobCount(mobCount);
                    class_310 mc = class_310.method_1551();
                    if (mc.field_1724 != null && mc.method_1558() != null &&
                        mc.field_1724.method_75004() instanceof class_12086 entry &&
                        entry.method_75009().method_75028(class_12094.field_63198)) {
                        ChallengeNetworkingClient.sendOptionsUpdate(challenge.getId(), "mob_count", mobCount);
                    } else if (changed && mc.field_1724 != null && mc.method_1558() != null) {
                        mc.field_1724.method_7353(class_2561.method_43470("§c[6T4] You need OP permissions to change challenge options."), false);
                    }
                }
            } catch (NumberFormatException e) {
                // Invalid input, don't save
            }
        }
        // Runs on every path, including invalid input, so the screen always closes.
        super.method_25419();
    }
}
