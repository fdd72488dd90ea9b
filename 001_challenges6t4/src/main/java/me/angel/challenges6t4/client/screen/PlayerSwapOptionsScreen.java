/*
 * Builds the option controls for a player-swap challenge: a mode toggle, a swap-interval slider
 * and a display toggle, all read from and written to ChallengeSettings under the challenge's id.
 * The interval slider and display toggle respond only in timer mode. Each keeps the field_22763
 * value the base helper gave it, and the mode toggle's callback combines that value with the newly
 * stored mode.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.challenges.PlayerSwapChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class PlayerSwapOptionsScreen extends BaseOptionsScreen {

    private final PlayerSwapChallenge challenge;
    private class_357 timerSlider;
    private class_4185 modeButton;
    private class_4185 messagesButton;
    /**
     * These hold each widget's field_22763 exactly as the base helper returned it, before mode
     * gating, so that switching back to timer mode restores that value rather than forcing true.
     */
    private boolean timerSliderBaseEnabled;
    private boolean messagesButtonBaseEnabled;

    public PlayerSwapOptionsScreen(class_437 parent, PlayerSwapChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.player_swap_options.title"), parent);
        this.challenge = challenge;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431());
        // Read once for the initial gating; later mode changes are handled by the toggle callback,
        // which re-reads the stored option.
        boolean isTimerMode = ChallengeSettings.getBooleanOption(challenge.getId(), "timer_mode", false);
        // The callback dereferences timerSlider and messagesButton, which are assigned further
        // down in this method, so both must stay assigned here before the toggle can be clicked,
        // or the callback throws.
        modeButton = optionToggle(field_22789 / 2 - 150, field_22790 / 2 - 60, 300, 20,
                challenge.getId(), "timer_mode", () -> ChallengeSettings.getBooleanOption(challenge.getId(), "timer_mode", false),
                v -> ChallengeSettings.setBooleanOption(challenge.getId(), "timer_mode", v),
                v -> class_2561.method_43470("Mode: " + (v ? "Timer" : "On Damage")),
                () -> { boolean newMode = ChallengeSettings.getBooleanOption(challenge.getId(), "timer_mode", false); timerSlider.field_22763 = newMode && timerSliderBaseEnabled; messagesButton.field_22763 = newMode && messagesButtonBaseEnabled; });
        // Falls back to 5 when nothing is stored; the slider clamps its range to 1..30, so a
        // default of 5 shows as "Swap Interval: 5 minutes".
        int currentInterval = ChallengeSettings.getIntOption(challenge.getId(), "timer_interval", 5);
        timerSlider = optionIntSlider(field_22789 / 2 - 150, field_22790 / 2 - 30, 300, 20,
                challenge.getId(), "timer_interval", 1, 30, currentInterval,
                v -> class_2561.method_43470("Swap Interval: " + v + " minutes"),
                v -> ChallengeSettings.setIntOption(challenge.getId(), "timer_interval", v));
        // Example: if the helper returns true and the stored mode is On Damage, field_22763
        // becomes false, and switching to Timer sets it back to true.
        timerSliderBaseEnabled = timerSlider.field_22763;
        timerSlider.field_22763 = timerSlider.field_22763 && isTimerMode;
        ChallengeSettings.getBooleanOption(challenge.getId(), "show_timer_messages", true);
        messagesButton = optionToggle(field_22789 / 2 - 150, field_22790 / 2, 300, 20,
                challenge.getId(), "show_timer_messages", () -> ChallengeSettings.getBooleanOption(challenge.getId(), "show_timer_messages", true),
                v -> ChallengeSettings.setBooleanOption(challenge.getId(), "show_timer_messages", v),
                v -> class_2561.method_43470("Display Timer: " + (v ? "On" : "Off")), null);
        messagesButtonBaseEnabled = messagesButton.field_22763;
        messagesButton.field_22763 = messagesButton.field_22763 && isTimerMode;

    }

    @Override
    protected String getDescription() {
        return "Configure how players are swapped";
    }
}
