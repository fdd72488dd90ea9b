/*
 * Lets the player pick how often gifts arrive with a 60-step slider that maps to 600–36000 ticks
 * in 600-tick steps. The label refreshes while the slider is dragged. When a value is committed,
 * it is written to the challenge. It is then sent to the server if the player has OP permission
 * there, or rolled back with a red chat warning if they are connected without it. In single-player
 * the local write stands. For non-OP players on a server, the slider is also disabled when the
 * screen is built.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.GiftChallenge;
import me.angel.challenges6t4.network.ChallengeNetworkingClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_12086;
import net.minecraft.class_12094;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Client-side options screen for Gift challenge.
 */
@Environment(EnvType.CLIENT)
public class GiftOptionsScreen extends BaseOptionsScreen {
    private final GiftChallenge challenge;
    /**
     * Kept as a field so the anonymous subclass and the permission check after construction work
     * on the same widget instance.
     */
    private class_357 intervalSlider;

    public GiftOptionsScreen(class_437 parent, GiftChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.gift_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        // Done button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
            .method_46431());

        // Slider for gift interval (30s to 30m, every 30s = 60 steps)
        // Each step = 600 ticks (30s)
        int currentInterval = challenge.getGiftInterval();
        // Convert to 30s steps: (interval - 600) / 600, range 0-59
        int intervalStep = (currentInterval - 600) / 600;
        // Inverts the commit mapping. An interval of 1800 ticks gives step (1800 - 600) / 600 = 2
        // and a slider position of 2 / 59, about 0.034. Integer division drops any remainder that
        // is not a whole step.
        double sliderValue = intervalStep / 59.0;

        intervalSlider = new class_357(this.field_22789 / 2 - 150, this.field_22790 / 2 - 30, 300, 20,
                class_2561.method_43470("Gift Interval: " + GiftChallenge.formatInterval(currentInterval)), sliderValue) {

            @Override
            protected void method_25346() {
                // Convert slider value (0-1) to step (0-59)
                int step = (int) Math.round(this.field_22753 * 59);
                // Rounding then clamping keeps the label inside 30s–30m. A slider value of 0.5
                // gives 29.5, which rounds to step 30, so the label shows 600 + 30 * 600 = 18600
                // ticks.
                step = Math.max(0, Math.min(59, step));
                // Range: 600 ticks (30s) to 36000 ticks (30m) in 30s increments
                int intervalTicks = 600 + step * 600; // 600 ticks = 30 seconds
                this.method_25355(class_2561.method_43470("Gift Interval: " + GiftChallenge.formatInterval(intervalTicks)));
            }

            // Runs when the value is committed. The challenge is updated before the permission
            // check, so an OP change shows locally at once.
            @Override
            protected void method_25344() {
                int step = (int) Math.round(this.field_22753 * 59);
                step = Math.max(0, Math.min(59, step));
                // Each step = 30 seconds = 600 ticks
                // Range: 30s (600 ticks) to 30m (36000 ticks)
                int intervalTicks = 600 + step * 600;
                // Saved so that a rejected change can be put back.
                int previousInterval = challenge.getGiftInterval();
                challenge.setGiftInterval(intervalTicks);
                // Only a connected player whose permission check passes gets the update sent. In
                // single-player there is no server entry, so both branches are skipped and the
                // local value is kept.
                if (class_310.method_1551().field_1724 != null &&
                    class_310.method_1551().method_1558() != null &&
                    class_310.method_1551().field_1724.method_75004() instanceof class_12086 entry &&
                    entry.method_75009().method_75028(class_12094.field_63198)) {
                    ChallengeNetworkingClient.sendOptionsUpdate(challenge.getId(), "gift_interval", intervalTicks);
                } else if (class_310.method_1551().field_1724 != null && class_310.method_1551().method_1558() != null) {
                    // Not OP - notify player and reset slider
                    class_310.method_1551().field_1724.method_7353(
                        class_2561.method_43470("§c[6T4] You need OP permissions to change challenge options."),
                        false
                    );
                    // Reset slider to current value
                    challenge.setGiftInterval(previousInterval);
                    // Rebuilds the slider position from the restored interval and refreshes the
                    // label, so the handle snaps back to the old setting instead of staying where
                    // it was released.
                    int serverValue = challenge.getGiftInterval();
                    int serverStep = (serverValue - 600) / 600;
                    this.field_22753 = serverStep / 59.0;
                    method_25346();
                }
            }
        };

        // Disable slider if not OP on server, enable if not on server (single-player)
        if (class_310.method_1551().field_1724 != null && class_310.method_1551().method_1558() != null) {
            // This check runs once per layout, so permission changes only take effect the next
            // time the screen is built.
            if (!(class_310.method_1551().field_1724.method_75004() instanceof class_12086 entry) ||
                !entry.method_75009().method_75028(class_12094.field_63198)) {
                intervalSlider.field_22763 = false;
            }
        } // If not on server (single-player), keep enabled

        this.method_37063(intervalSlider);

        // Info text showing the range
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Range: 30s to 30m (30s increments)"), button -> {
        })
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 10, 200, 20)
                .method_46431());
    }

    @Override
    protected String getDescription() {
        return "Adjust how often you receive gifts. Gifts can be random items or mobs that spawn nearby.";
    }
}
