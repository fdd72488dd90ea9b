/*
 * Builds a sub-screen of on/off switches, one per orbital cannon type, laid out in a two-column
 * grid. The constructor fills toggleDefs once, giving each type a label key, getter, setter and
 * setting key. Each method_25426 pass turns every definition into a button through optionToggle
 * and records the button with its definition in toggleEntries. disableAll walks toggleEntries to
 * switch each enabled type off and relabel its button. When method_1558 is non-null it also sends
 * one options update per changed setting. It therefore relies on the entries from the latest
 * layout pass.
 */
package me.angel.challenges6t4.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import me.angel.challenges6t4.challenge.challenges.OrbitalCannonChallenge;
import me.angel.challenges6t4.network.ChallengeNetworkingClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Sub-screen for enabling/disabling individual orbital cannon types.
 * All toggles are arranged in a two-column grid.
 */
@Environment(EnvType.CLIENT)
public class OrbitalCannonTypesScreen extends BaseOptionsScreen {

    // -----------------------------------------------------------------------
    // Internal record describing each toggle button
    // -----------------------------------------------------------------------
    @Environment(EnvType.CLIENT)
    private record ToggleDef(String labelKey, BooleanSupplier getter, Consumer<Boolean> setter, String settingKey) {}

    // -----------------------------------------------------------------------
    // State
    // -----------------------------------------------------------------------
    private final OrbitalCannonChallenge challenge;

    /** Stored so Disable All can update labels and send individual server messages. */
    @Environment(EnvType.CLIENT)
    private record ToggleEntry(class_4185 button, String labelKey, BooleanSupplier getter,
                               Consumer<Boolean> setter, String settingKey) {}

    /**
     * Rebuilt on every method_25426 pass; holds one entry per toggle button currently on screen.
     */
    private final List<ToggleEntry> toggleEntries = new ArrayList<>();

    // -----------------------------------------------------------------------
    // Layout constants
    // -----------------------------------------------------------------------
    private static final int COLUMN_WIDTH = 155;
    /**
     * Two 155 wide columns with this gap between them are centred on field_22789 / 2.
     */
    private static final int COLUMN_GAP   = 10;
    /**
     * Buttons are 20 tall, so each 24 pixel row leaves a 4 pixel gap below its buttons.
     */
    private static final int ROW_HEIGHT   = 24;

    // -----------------------------------------------------------------------
    // Toggle definitions (in display order, two columns)
    // -----------------------------------------------------------------------
    private final List<ToggleDef> toggleDefs = new ArrayList<>();

    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------
    public OrbitalCannonTypesScreen(class_437 parent, OrbitalCannonChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.orbital_cannon_types.title"), parent);
        this.challenge = challenge;

        // The order added here is the display order: even indices fill the left column and odd
        // indices the right, top to bottom.
        toggleDefs.add(new ToggleDef("challenges6t4.screen.orbital_cannon_options.variant_basic_short",
                challenge::isBasicCannonEnabled, challenge::setBasicCannonEnabled, "cannon_basic"));
        toggleDefs.add(new ToggleDef("challenges6t4.screen.orbital_cannon_options.variant_cluster_short",
                challenge::isClusterCannonEnabled, challenge::setClusterCannonEnabled, "cannon_cluster"));
        toggleDefs.add(new ToggleDef("challenges6t4.screen.orbital_cannon_options.variant_follow_laser_short",
                challenge::isFollowLaserCannonEnabled, challenge::setFollowLaserCannonEnabled, "cannon_follow_laser"));
        toggleDefs.add(new ToggleDef("challenges6t4.screen.orbital_cannon_options.variant_sniper_short",
                challenge::isSniperCannonEnabled, challenge::setSniperCannonEnabled, "cannon_sniper"));
        toggleDefs.add(new ToggleDef("challenges6t4.screen.orbital_cannon_options.variant_knockback_short",
                challenge::isKnockbackCannonEnabled, challenge::setKnockbackCannonEnabled, "cannon_knockback"));
        toggleDefs.add(new ToggleDef("challenges6t4.screen.orbital_cannon_options.variant_love_short",
                challenge::isLoveCannonEnabled, challenge::setLoveCannonEnabled, "cannon_love"));
        toggleDefs.add(new ToggleDef("challenges6t4.screen.orbital_cannon_options.variant_feed_short",
                challenge::isFeedCannonEnabled, challenge::setFeedCannonEnabled, "cannon_feed"));
        toggleDefs.add(new ToggleDef("challenges6t4.screen.orbital_cannon_options.variant_tractor_short",
                challenge::isTractorCannonEnabled, challenge::setTractorCannonEnabled, "cannon_tractor"));
        toggleDefs.add(new ToggleDef("challenges6t4.screen.orbital_cannon_options.variant_fire_short",
                challenge::isFireCannonEnabled, challenge::setFireCannonEnabled, "cannon_fire"));
        toggleDefs.add(new ToggleDef("challenges6t4.screen.orbital_cannon_options.variant_terraform_short",
                challenge::isTerraformCannonEnabled, challenge::setTerraformCannonEnabled, "cannon_terraform"));
        toggleDefs.add(new ToggleDef("challenges6t4.screen.orbital_cannon_options.variant_death_laser_short",
                challenge::isDeathLaserCannonEnabled, challenge::setDeathLaserCannonEnabled, "cannon_death_laser"));
    }

    // -----------------------------------------------------------------------
    // Layout helpers
    // -----------------------------------------------------------------------
    /** Total height of the two-column toggle grid. */
    private int contentHeight() {
        // Integer division rounds up for an odd count. With the eleven definitions from the
        // constructor, (11 + 1) / 2 = 6 rows and 6 * 24 - 4 = 140 pixels.
        int rows = (toggleDefs.size() + 1) / 2;
        return rows * ROW_HEIGHT - 4; // last row has no gap below
    }

    /**
     * Same local-only refresh as in OrbitalCannonOptionsScreen. It runs after each single toggle
     * change, and once after disableAll in the local case.
     */
    private void maybeRefreshCoordinator() {
        if (class_310.method_1551().method_1558() == null) {
            challenge.refreshCoordinatorIfActive();
        }
    }

    /** Disables all individual cannon types at once (multiplayer-aware), updating button labels immediately. */
    private void disableAll() {
        class_310 c = class_310.method_1551();
        // Blocks only when method_1558 is non-null and canEditOnServer() is false; when
        // method_1558 is null, the permission check is skipped.
        if (!canEditOnServer() && c.method_1558() != null) {
            // field_1724 can be null, so the refusal message is sent only when it exists, but the
            // method returns either way.
            if (c.field_1724 != null) {
                c.field_1724.method_7353(class_2561.method_43471("challenges6t4.message.need_op_options"), false);
            }
            return;
        }
        boolean onServer = c.method_1558() != null;
        for (ToggleEntry entry : toggleEntries) {
            // Entries that are already off are skipped, so they get no setter call, relabel or
            // network message.
            if (!entry.getter().getAsBoolean()) continue; // already off — skip
            entry.setter().accept(false);
            // Relabels the button to its off text so the grid shows the new state without a
            // rebuild.
            entry.button().method_25355(variantText(entry.labelKey(), false));
            if (onServer) {
                // Sends one message per changed setting, keyed by that entry's settingKey with the
                // value false.
                ChallengeNetworkingClient.sendOptionsUpdate(challenge.getId(), entry.settingKey(), false);
            }
        }
        // In the local case the refresh runs once after all setters, not once per entry.
        if (!onServer) {
            maybeRefreshCoordinator();
        }
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------
    private static class_2561 variantText(String labelKey, boolean enabled) {
        return class_2561.method_43469(labelKey,
                class_2561.method_43471(enabled ? "options.on" : "options.off"));
    }

    // -----------------------------------------------------------------------
    // Screen init
    // -----------------------------------------------------------------------
    @Override
    protected void method_25426() {
        // Cleared first so a repeated init does not keep entries pointing at buttons from an
        // earlier layout, which disableAll would otherwise relabel.
        toggleEntries.clear();
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20)
                .method_46431());

        // Disable All button — top-right, respects edit permission
        class_4185 disableAll = method_37063(
                class_4185.method_46430(
                        class_2561.method_43471("challenges6t4.screen.orbital_cannon_types.disable_all"),
                        b -> disableAll())
                .method_46434(field_22789 - 100 - 8, 8, 100, 20)
                .method_46431());
        // The flag is set from canEdit(); disableAll() still rechecks canEditOnServer() itself
        // when method_1558 is non-null.
        disableAll.field_22763 = canEdit();

        int contentHeight = contentHeight();
        // The grid is centred on contentHeight(), but its top is never less than 8 pixels below
        // the description.
        int startY = Math.max(getDescriptionBottom() + 8, field_22790 / 2 - contentHeight / 2);
        // With field_22789 = 400, col0X = 200 - 155 - 5 = 40 and col1X = 40 + 165 = 205. The grid
        // then spans 40 to 360, symmetric about 200.
        int col0X = field_22789 / 2 - COLUMN_WIDTH - COLUMN_GAP / 2;
        int col1X = col0X + COLUMN_WIDTH + COLUMN_GAP;

        for (int i = 0; i < toggleDefs.size(); i++) {
            ToggleDef def = toggleDefs.get(i);
            // With eleven definitions, index 10 lands in row 5 of the left column, and that row's
            // right cell stays empty.
            int row = i / 2;
            int x   = (i % 2 == 0) ? col0X : col1X;
            int y   = startY + row * ROW_HEIGHT;
            addToggleButton(x, y, def);
        }
    }

    private void addToggleButton(int x, int y, ToggleDef def) {
        // The toggle's after-change runnable is maybeRefreshCoordinator, so a single switch
        // refreshes locally just as disableAll does.
        class_4185 btn = optionToggle(x, y, COLUMN_WIDTH, 20,
                challenge.getId(), def.settingKey(),
                def.getter(), def.setter(),
                enabled -> variantText(def.labelKey(), enabled),
                this::maybeRefreshCoordinator);
        // Keeps the returned button with its definition so disableAll can later change both the
        // value and the label.
        toggleEntries.add(new ToggleEntry(btn, def.labelKey(), def.getter(), def.setter(), def.settingKey()));
    }

    // -----------------------------------------------------------------------
    // Descriptions
    // -----------------------------------------------------------------------
    @Override
    protected String getDescription() {
        return class_2561.method_43471("challenges6t4.screen.orbital_cannon_types.description").getString();
    }

    @Override
    protected int getDescriptionY() {
        // Uses the computed grid height instead of a constant. At field_22790 = 240 this is 120 -
        // 70 - 26 = 24, above the floor of 22.
        return Math.max(22, field_22790 / 2 - contentHeight() / 2 - 26);
    }
}
