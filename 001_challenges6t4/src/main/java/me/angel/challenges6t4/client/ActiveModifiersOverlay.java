package me.angel.challenges6t4.client;

import java.util.ArrayList;
import java.util.List;

import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Renders a list of enabled modifiers in the top-left corner of the screen.
 * Can be shown as a temporary notification or permanently (via toggle).
 */
@Environment(EnvType.CLIENT)
public class ActiveModifiersOverlay {
    
    private static final int DISPLAY_TIME = 200; // 10 seconds at 20 ticks/second (notification mode)
    private static final int FADE_TIME = 40; // 2 seconds fade
    
    private static int ticksRemaining = 0;
    private static boolean shouldShow = false;
    private static boolean isPermanentlyShown = false; // Permanent toggle mode
    
    /**
     * Shows the active modifiers toast
     */
    public static void showToast() {
        // There is no separate toggle for this panel. It follows the challenges overlay's
        // notification setting.
        if (!ActiveChallengesOverlay.areNotificationsEnabled()) return; // Respect notification toggle
        
        ticksRemaining = DISPLAY_TIME;
        shouldShow = true;
    }
    
    /**
     * Toggle permanent overlay display
     */
    public static void toggleOverlay() {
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
     * Returns true when the panel is currently rendered on screen.
     */
    public static boolean isVisible() {
        // This must match the early-return test in render().
        return shouldShow && (isPermanentlyShown || ticksRemaining > 0);
    }
    
    /**
     * Render the overlay
     * Renders right below the Active Challenges overlay if it is shown,
     * otherwise at the top of the screen.
     */
    public static void render(class_332 context, class_310 client) {
        if (!shouldShow || (!isPermanentlyShown && ticksRemaining <= 0)) return;
        
        List<Modifier> activeModifiers = new ArrayList<>();
        for (Modifier modifier : ModifierRegistry.getAllModifiers()) {
            if (modifier.isEnabled()) {
                activeModifiers.add(modifier);
            }
        }
        
        if (activeModifiers.isEmpty()) {
            // An empty list ends a toast; a panel pinned with K stays pinned and shows again once
            // the list has entries.
            if (!isPermanentlyShown) shouldShow = false;
            return;
        }
        
        // Calculate alpha for fade effect (no fading in permanent mode)
        int alpha = 255;
        if (!isPermanentlyShown && ticksRemaining < FADE_TIME) {
            // Example: 10 counts left gives 10 / 40 * 255 = 63.
            alpha = (int)((ticksRemaining / (float)FADE_TIME) * 255);
        }
        
        int x = 5;
        int y = 5; // Start at top
        int width = 200;
        int lineHeight = client.field_1772.field_2000 + 2;

        // If the Active Challenges panel is currently shown, render this panel directly underneath it
        // so the two don't overlap.
        int challengesHeight = ActiveChallengesOverlay.getRenderedHeight(client);
        // Example: with lineHeight 11 and 3 enabled challenges, that panel is 44 px tall and ends
        // at y 49. This panel then starts at 5 + 44 + 3 = 52.
        if (challengesHeight > 0) {
            y += challengesHeight + 3; // 3px gap below the challenges panel
        }
        
        // Draw background
        context.method_25294(x, y, x + width, y + lineHeight + (activeModifiers.size() * lineHeight), 
                    (Math.min(alpha, 0x7F) << 24) | 0x000000);
        
        // Draw title
        context.method_27535(client.field_1772, 
                class_2561.method_43470("Active Modifiers:"), 
                x + 5, y + 2, (alpha << 24) | 0xAA55FF); // Purple title

        y += lineHeight;
        
        // Draw each modifier with its setting value if applicable
        for (Modifier modifier : activeModifiers) {
            String displayValue = modifier.formatDisplayValue();
            class_2561 modifierText;
            
            // An empty value shows the name alone. Otherwise a new literal "Name: value" is built
            // from the name's string form.
            if (displayValue.isEmpty()) {
                // Modifier has no setting or is fixed
                modifierText = modifier.getName();
            } else {
                // Modifier has a configurable setting
                modifierText = class_2561.method_43470(modifier.getName().getString() + ": " + displayValue);
            }
            
            context.method_27535(client.field_1772, 
                    modifierText, 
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
