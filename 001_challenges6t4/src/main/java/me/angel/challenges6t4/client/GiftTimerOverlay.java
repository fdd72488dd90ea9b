package me.angel.challenges6t4.client;

import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.challenges.GiftChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Displays the time until the next gift reward when Gift challenge is active.
 * Shown at the top center of the screen.
 */
@Environment(EnvType.CLIENT)
public class GiftTimerOverlay {
    
    private static int clientTimer = 0; // Client-side timer for display only
    
    private static final String CHALLENGE_ID = "gift";
    private static final String SETTING_GIFT_INTERVAL = "gift_interval";
    private static final int DEFAULT_INTERVAL_TICKS = 1200; // 1 minute
    
    private static boolean wasEnabled = false;
    private static int lastInterval = DEFAULT_INTERVAL_TICKS;
    
    /**
     * Client tick listener - just mirrors the server timer for display
     */
    public static void tick() {
        class_310 client = class_310.method_1551();
        // While this returns early, the counter neither advances nor resets.
        if (client.method_1493() || client.field_1687 == null) return;
        
        boolean isEnabled = ChallengeSettings.isEnabled(CHALLENGE_ID) && GiftChallenge.isGiftSeasonActive();
        int interval = ChallengeSettings.getIntOption(CHALLENGE_ID, SETTING_GIFT_INTERVAL, DEFAULT_INTERVAL_TICKS);
        
        // Detect changes in challenge state or interval - reset timer
        if (isEnabled != wasEnabled || interval != lastInterval) {
            clientTimer = 0;
            wasEnabled = isEnabled;
            lastInterval = interval;
        }
        
        // Count up and reset when interval is reached (mirrors server timer approximation)
        if (isEnabled) {
            clientTimer++;
            // With a positive interval, clientTimer stays in 0..interval-1. With an interval of 0
            // or less, it resets on every tick.
            if (clientTimer >= interval) {
                clientTimer = 0;
            }
        } else {
            clientTimer = 0;
        }
    }
    
    /**
     * Reset the client-side timer
     */
    public static void resetTimer() {
        clientTimer = 0;
    }
    
    /**
     * Render the gift timer overlay if the Gift challenge is active
     */
    public static void render(class_332 context, class_310 client) {
        // Checked on each render, independent of the state cached by tick().
        if (!ChallengeSettings.isEnabled(CHALLENGE_ID) || !GiftChallenge.isGiftSeasonActive()) return;
        if (client.field_1687 == null) return;
        
        int intervalTicks = ChallengeSettings.getIntOption(CHALLENGE_ID, SETTING_GIFT_INTERVAL, DEFAULT_INTERVAL_TICKS);
        // Example: interval 1200 and clientTimer 300 leave 900 ticks, which is 45 s and shows
        // "45s". 1500 ticks would show "1m 15s", and exactly 1200 would show "1m".
        int remainingTicks = intervalTicks - clientTimer;
        
        // Convert ticks to seconds
        int remainingSeconds = remainingTicks / 20;
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        
        // Format the time string
        String timeString;
        if (minutes > 0) {
            if (seconds > 0) {
                timeString = String.format("%dm %ds", minutes, seconds);
            } else {
                timeString = String.format("%dm", minutes);
            }
        } else {
            timeString = String.format("%ds", seconds);
        }
        
        class_2561 timerText = class_2561.method_43470(timeString);
        
        // Render at top center
        int textWidth = client.field_1772.method_27525(timerText);
        // The text is centred horizontally, and the background extends padding pixels on every
        // side of it.
        int x = (client.method_22683().method_4486() / 2) - (textWidth / 2);
        int y = 10;
        
        // Draw background
        int padding = 4;
        context.method_25294(x - padding, y - padding, 
                    x + textWidth + padding, y + client.field_1772.field_2000 + padding, 
                    0x80000000); // Semi-transparent black
        
        // Draw text (white)
        context.method_27535(client.field_1772, timerText, x, y, 0xFFFFFFFF);
    }
}
