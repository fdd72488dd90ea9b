/*
 * Configures the mob-spawn-on-craft challenge with a spawn-distance slider, two on/off toggles, a
 * mob-count text field and a button that resets the options to their defaults. The slider, toggles
 * and reset button pass the challenge id, an option key and the challenge's accessors to the base
 * screen's helpers. The mob count is handled here: it is checked while typed and committed on
 * close. Who may change it is decided by isOnServer and isOpOnServer, which together split players
 * into single-player, OP on a server and non-OP on a server. Labels come from translation keys.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.MobSpawnOnCraftChallenge;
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
 * Client-side options screen for Mob Spawn on Craft challenge.
 */
@Environment(EnvType.CLIENT)
public class MobSpawnOnCraftOptionsScreen extends BaseOptionsScreen {
    private final MobSpawnOnCraftChallenge challenge;

    private class_342 mobCountField;

    public MobSpawnOnCraftOptionsScreen(class_437 parent, MobSpawnOnCraftChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.mob_spawn_on_craft_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
            .method_46431());

        // Evaluated once per layout and used only for the field's enabled state. The close handler
        // checks permission again at the moment of closing.
        boolean isOp = isOpOnServer();
        optionFloatSlider(this.field_22789 / 2 - 150, this.field_22790 / 2 - 50, 300, 20, challenge.getId(), "spawn_distance",
            1.0f, 10.0f, 0.0f, challenge.getSpawnDistance(),
            value -> distanceText((float) value),
            value -> challenge.setSpawnDistance((float) value));
        optionToggle(this.field_22789 / 2 - 150, this.field_22790 / 2 - 10, 300, 20, challenge.getId(), "include_bosses",
            challenge::isIncludeBosses, challenge::setIncludeBosses,
            value -> bossText(value), null);
        optionToggle(this.field_22789 / 2 - 150, this.field_22790 / 2 + 10, 300, 20, challenge.getId(), "include_smelting",
            challenge::isIncludeSmelting, challenge::setIncludeSmelting,
            value -> smeltText(value), null);

        mobCountField = new class_342(
                this.field_22793,
                this.field_22789 / 2 - 100,
                this.field_22790 / 2 + 50,
                200,
                20,
            class_2561.method_43471("challenges6t4.screen.mob_spawn_on_craft_options.mob_count")
        );
        mobCountField.method_1852(String.valueOf(challenge.getMobCount()));
        mobCountField.method_1880(2);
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
        // Editable in single-player, where isOnServer is false, or for an OP player. It is
        // disabled only for a non-OP player on a server.
        mobCountField.field_22763 = !isOnServer() || isOp;
        this.method_37063(mobCountField);

        // Passes the challenge's own reset method along with its id, so the base helper can
        // restore defaults without knowing each option.
        resetDefaultsButton(this.field_22789 / 2 - 150, this.field_22790 / 2 + 80, 300, 20,
            class_2561.method_43471("challenges6t4.screen.mob_spawn_on_craft_options.reset_defaults"),
            challenge.getId(), challenge::resetOptionsToDefaults);
    }

    /**
     * Formats to one decimal place, so 3.0f shows as "3.0" inside the translated distance message.
     */
    private static class_2561 distanceText(float value) {
        return class_2561.method_43469("challenges6t4.screen.mob_spawn_on_craft_options.spawn_distance", String.format("%.1f", value));
    }

    /**
     * The on/off word is itself a translatable component nested in the formatted message, so it
     * follows the client language.
     */
    private static class_2561 bossText(boolean value) {
        return class_2561.method_43469("challenges6t4.screen.mob_spawn_on_craft_options.include_bosses", class_2561.method_43471(value ? "options.on" : "options.off"));
    }

    private static class_2561 smeltText(boolean value) {
        return class_2561.method_43469("challenges6t4.screen.mob_spawn_on_craft_options.include_smelting", class_2561.method_43471(value ? "options.on" : "options.off"));
    }

    /**
     * Being on a server means a player exists and there is a server entry. Without a server entry,
     * as in single-player, this returns false.
     */
    private boolean isOnServer() {
        class_310 mc = class_310.method_1551();
        return mc.field_1724 != null && mc.method_1558() != null;
    }

    /**
     * Returns false whenever isOnServer is false. Callers therefore test this first and isOnServer
     * second to tell a non-OP player on a server from single-player.
     */
    private boolean isOpOnServer() {
        class_310 mc = class_310.method_1551();

        if (!isOnServer()) {
            return false;
        }

        return mc.field_1724.method_75004() instanceof class_12086 lpp
            && lpp.method_75009().method_75028(class_12094.field_63198);
    }

    /**
     * Skips the message when there is no player, so the close handler can call this without
     * checking first.
     */
    private void showNoOpMessage() {
        class_310 mc = class_310.method_1551();

        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(
                    class_2561.method_43471("challenges6t4.message.need_op_options"),
                    false
            );
        }
    }

    @Override
    protected String getDescription() {
        return "Configure how mobs spawn when you craft items.";
    }

    @Override
    protected int getDescriptionY() {
        // Places the description at height / 2 - 90, above the slider at height / 2 - 50.
        return this.field_22790 / 2 - 90;
    }

    @Override
    protected void renderAdditionalText(class_332 context) {
        // Draws the translated caption 15 pixels above the field at height / 2 + 50.
        if (mobCountField != null) {
            context.method_51439(
                this.field_22793,
                class_2561.method_43471("challenges6t4.screen.mob_spawn_on_craft_options.mob_count"),
                this.field_22789 / 2 - 100,
                this.field_22790 / 2 + 35,
                0xFFEEEEEE,
                false
            );
        }
    }

    /**
     * Commits the count on close through three paths. An OP player only sends it to the server and
     * does not write it locally here. A non-OP player on a server is warned on every close with a
     * valid value, even an unchanged one. In single-player the value is written straight to the
     * challenge. Non-numeric or empty text is ignored.
     */
    @Override
    public void method_25419() {
        if (mobCountField != null) {
            try {
                int mobCount = Integer.parseInt(mobCountField.method_1882());
                if (mobCount >= 1 && mobCount <= 50) {
                    if (isOpOnServer()) {
                        // OP → send to server
                        ChallengeNetworkingClient
                                .sendOptionsUpdate(challenge.getId(), "mob_count", mobCount);
                    } else if (isOnServer()) {
                        // Multiplayer but not OP → show message and don’t apply
                        showNoOpMessage();
                    } else {
                        // Singleplayer or not connected to server → apply locally
                        challenge.setMobCount(mobCount);
                    }
                }
            } catch (NumberFormatException ignored) {
            }
        }
        // Runs whatever happened above, so invalid input never keeps the screen open.
        super.method_25419();
    }
}
