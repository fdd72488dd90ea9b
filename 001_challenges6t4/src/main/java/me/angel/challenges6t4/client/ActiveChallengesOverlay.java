package me.angel.challenges6t4.client;

import java.util.ArrayList;
import java.util.List;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Renders a list of enabled challenges in the top-left corner of the screen.
 * Can be shown as a temporary notification or permanently (via toggle).
 */
@Environment(EnvType.CLIENT)
public class ActiveChallengesOverlay {
    
    /**
     * DISPLAY_TIME and FADE_TIME are counted in client ticks, because ticksRemaining is
     * decremented by tick(). The last 40 of the 200 ticks fade out.
     */
    private static final int DISPLAY_TIME = 200; // 10 seconds at 20 ticks/second (notification mode)
    private static final int FADE_TIME = 40; // 2 seconds fade
    
    private static int ticksRemaining = 0;
    private static boolean shouldShow = false;
    private static boolean notificationsEnabled = true;
    private static boolean isPermanentlyShown = false; // Permanent toggle mode
    
    /**
     * Shows the active challenges toast
     */
    public static void showActiveChallengesToast() {
        // With notifications off, a running toast or permanent display is left as it is.
        if (!notificationsEnabled) return; // Don't show if notifications are disabled
        
        // If permanent mode is on, this overwrites MAX_VALUE with 200 but has no effect, since
        // permanent mode ignores the counter.
        ticksRemaining = DISPLAY_TIME;
        shouldShow = true;
    }
    
    /**
     * Toggle permanent overlay display
     */
    public static void toggleOverlay() {
        // Turning permanent mode off also cancels any toast still counting down.
        isPermanentlyShown = !isPermanentlyShown;
        if (isPermanentlyShown) {
            shouldShow = true;
            // This is never decremented while permanent, so the value cannot wrap around.
            ticksRemaining = Integer.MAX_VALUE; // Keep showing indefinitely
        } else {
            shouldShow = false;
            ticksRemaining = 0;
        }
    }
    
    /**
     * Toggle toast notifications
     */
    public static void toggleNotifications() {
        notificationsEnabled = !notificationsEnabled;
    }
    
    /**
     * Check if notifications are enabled
     */
    public static boolean areNotificationsEnabled() {
        return notificationsEnabled;
    }

    /**
     * Returns true when the panel is currently rendered on screen.
     */
    public static boolean isVisible() {
        // This must match the early-return test in render(), because getRenderedHeight() relies on
        // it.
        return shouldShow && (isPermanentlyShown || ticksRemaining > 0);
    }

    /**
     * Height in pixels this panel occupies on screen (0 if not visible). Must stay in sync with
     * {@link #render} so the modifiers panel can be placed flush underneath without overlapping.
     */
    public static int getRenderedHeight(class_310 client) {
        if (!isVisible()) return 0;

        // The filter here must stay the same as in render(), or the modifiers panel will be placed
        // at the wrong height.
        int count = 0;
        for (Challenge challenge : ChallengeRegistry.getAllChallenges()) {
            if (challenge.isEnabled()) count++;
        }
        if (count == 0) return 0;

        int lineHeight = client.field_1772.field_2000 + 2;
        // (1 + count): the header row plus one row per enabled challenge.
        return lineHeight * (1 + count);
    }

    /**
     * Render the overlay
     */
    public static void render(class_332 context, class_310 client) {
        // Same condition as isVisible().
        if (!shouldShow || (!isPermanentlyShown && ticksRemaining <= 0)) return;
        
        List<Challenge> enabledChallenges = new ArrayList<>();
        for (Challenge challenge : ChallengeRegistry.getAllChallenges()) {
            if (challenge.isEnabled()) {
                enabledChallenges.add(challenge);
            }
        }
        
        if (enabledChallenges.isEmpty()) {
            // An empty list ends a toast; a panel pinned with K stays pinned and shows again once
            // the list has entries.
            if (!isPermanentlyShown) shouldShow = false;
            return;
        }
        
        // Calculate alpha for fade effect (no fading in permanent mode)
        int alpha = 255;
        if (!isPermanentlyShown && ticksRemaining < FADE_TIME) {
            // Example: 20 counts left gives 20 / 40 * 255 = 127.
            alpha = (int) ((ticksRemaining / (float) FADE_TIME) * 255);
        }
        
        // The background spans one header row plus one row per entry, the same as
        // getRenderedHeight(). Its alpha is capped at 0x7F, so full alpha gives
        // 0x7F000000.
        int x = 5;
        int y = 5;
        int width = 200;
        int lineHeight = client.field_1772.field_2000 + 2;
        
        // Draw background
        context.method_25294(x, y, x + width, y + lineHeight + (enabledChallenges.size() * lineHeight), 
                    (Math.min(alpha, 0x7F) << 24) | 0x000000);
        
        // Draw title
        context.method_27535(client.field_1772, 
                class_2561.method_43470("Active Challenges:"), 
                x + 5, y + 2, (alpha << 24) | 0xFFFF55);
        
        y += lineHeight;
        
        // Draw each challenge
        for (Challenge challenge : enabledChallenges) {
            context.method_27535(client.field_1772, 
                    challenge.getName(), 
                    x + 5, y + 2, (alpha << 24) | 0xFFFFFF);
            y += lineHeight;
        }
    }

    /**
     * Counts a shown toast down once per client tick; permanent mode ignores the counter.
     */
    public static void tick() {
        if (isVisible() && !isPermanentlyShown) {
            // When this reaches 0, the next render() returns early and the panel disappears.
            ticksRemaining--;
        }
    }
}
