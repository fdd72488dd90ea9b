/*
 * Builds the block rain options: a text field with an apply button for the block id, sliders for
 * intensity, fall height and spawn radius, and a reset button, stacked downward from below the
 * description. The block id skips the base class's send queue: it is cleaned with sanitizeBlockId,
 * then sent straight to the server or set locally. Each local change also refreshes the rain
 * coordinator when method_1558 is null.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.BlockRainChallenge;
import me.angel.challenges6t4.network.ChallengeNetworkingClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class BlockRainOptionsScreen extends BaseOptionsScreen {
    private static final int CONTENT_HEIGHT = 118;

    private final BlockRainChallenge challenge;
    /**
     * Assigned in method_25426 and read by applyBlockIdFromField; a reset rebuilds it with the
     * reset value.
     */
    private class_342 blockIdField;

    public BlockRainOptionsScreen(class_437 parent, BlockRainChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.block_rain_options.title"), parent);
        this.challenge = challenge;
    }

    private void sendOrLocalString(String key, String value, Runnable localApply) {
        // Sends only when permission holds and method_1558 is non-null; callers run
        // requireEditPermission first, so the local branch runs when method_1558 is null.
        if (canEditOnServer() && class_310.method_1551().method_1558() != null) {
            ChallengeNetworkingClient.sendOptionsUpdate(challenge.getId(), key, value);
        } else {
            localApply.run();
        }
    }

    /** Refreshes the rain coordinator only when not connected to a multiplayer server. */
    private void maybeRefreshRainCoordinator() {
        // Checks that field_22787 is non-null before reading method_1558 from it.
        if (field_22787 != null && field_22787.method_1558() == null) {
            challenge.refreshCoordinatorIfActive();
        }
    }

    private boolean requireEditPermission() {
        // Passes a message to field_1724.method_7353 and returns false only when method_1558 is
        // non-null and the permission check fails.
        if (!canEditOnServer() && class_310.method_1551().method_1558() != null) {
            class_310.method_1551().field_1724.method_7353(
                    class_2561.method_43470("\u00a7c[6T4] You need OP permissions to change challenge options."), false);
            return false;
        }
        return true;
    }

    private void applyBlockIdFromField() {
        if (!requireEditPermission()) {
            return;
        }
        // The cleaned value is what gets sent or stored and is also written back into the field,
        // so the field shows the value actually used.
        String applied = BlockRainChallenge.sanitizeBlockId(blockIdField.method_1882());
        sendOrLocalString("block_id", applied, () -> {
            challenge.setBlockId(applied);
            maybeRefreshRainCoordinator();
        });
        blockIdField.method_1852(applied);
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_5244.field_24334, b -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
                .method_46431());

        // Starts 8 below the description but never above height / 2 - 59. At height 240 the
        // description starts at 35, two lines end at 53, and max(61, 61) gives 61.
        int y = Math.max(this.getDescriptionBottom() + 8, this.field_22790 / 2 - 59);

        this.blockIdField = new class_342(this.field_22793, this.field_22789 / 2 - 160, y, 220, 20,
                class_2561.method_43471("challenges6t4.screen.block_rain_options.block_id_field"));
        this.blockIdField.method_1880(128);
        this.blockIdField.method_1852(challenge.getBlockId());
        this.blockIdField.method_47404(class_2561.method_43471("challenges6t4.screen.block_rain_options.block_id_placeholder"));
        this.method_37063(this.blockIdField);

        this.method_37063(class_4185.method_46430(class_2561.method_43471("challenges6t4.screen.block_rain_options.apply_block_id"), b -> applyBlockIdFromField())
                .method_46434(this.field_22789 / 2 + 70, y, 90, 20)
                .method_46431());
        // Moves 26 down after the field row and 22 between sliders, leaving a 2-pixel gap under
        // each 20-pixel widget.
        y += 26;

        optionIntSlider(this.field_22789 / 2 - 160, y, 320, 20,
                challenge.getId(), "intensity", 1, 10, challenge.getIntensity(),
                v -> class_2561.method_43470("Intensity: " + v),
                v -> {
                    challenge.setIntensity(v);
                    maybeRefreshRainCoordinator();
                });
        y += 22;

        optionIntSlider(this.field_22789 / 2 - 160, y, 320, 20,
                challenge.getId(), "fall_height", 1, 320, challenge.getFallHeight(),
                v -> class_2561.method_43470("Fall height: " + v + " blocks"),
                v -> {
                    challenge.setFallHeight(v);
                    maybeRefreshRainCoordinator();
                });
        y += 22;

        // Radius moves in 0.5-block steps from 1 to 128 and is cast back to float for
        // setSpawnRadius.
        optionFloatSlider(this.field_22789 / 2 - 160, y, 320, 20,
                challenge.getId(), "spawn_radius", 1.0f, 128.0f, 0.5f, challenge.getSpawnRadius(),
                v -> class_2561.method_43470(String.format("Spawn radius: %.1f blocks", v)),
                v -> {
                    challenge.setSpawnRadius((float) v);
                    maybeRefreshRainCoordinator();
                });
        y += 26;

        resetDefaultsButton(this.field_22789 / 2 - 160, y, 320, 20,
                class_2561.method_43471("challenges6t4.screen.block_rain_options.reset_defaults"),
                challenge.getId(), () -> {
                    // Refreshing after the reset keeps a running rain coordinator in line with the
                    // default options.
                    challenge.resetOptionsToDefaults();
                    maybeRefreshRainCoordinator();
                });
    }

    @Override
    protected String getDescription() {
        return class_2561.method_43471("challenges6t4.screen.block_rain_options.description").getString();
    }

    @Override
    protected int getDescriptionY() {
        // Places the description 26 above the content's minimum start, but never above y 22; at
        // height 240 it starts at 35.
        return Math.max(22, this.field_22790 / 2 - 59 - 26);
    }
}
