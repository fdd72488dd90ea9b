/*
 * Client-only options screen that flips two boolean settings, explosion mode and rain mode, on a
 * CantTouchBlueChallenge handed in by the caller. Initialisation builds a Done button and two
 * toggle buttons whose labels read the challenge's current values. Each toggle writes to that same
 * challenge object, and sends the new value through ChallengeNetworkingClient, keyed by challenge
 * id and option name, only when method_1558() is non-null and the player passes method_64475(2).
 * Rendering draws an overlay, then the widgets, then centred title and description text. Closing
 * returns to the parent screen.
 */
package me.angel.challenges6t4.client.screen;

import me.angel.challenges6t4.challenge.challenges.CantTouchBlueChallenge;
import me.angel.challenges6t4.network.ChallengeNetworkingClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class CantTouchBlueOptionsScreen extends class_437 {
    /**
     * Screen handed back by method_25419 when this one closes.
     */
    private final class_437 parent;
    /**
     * Shared with the caller, not copied: every toggle writes straight into it, so the caller sees
     * new values even when nothing is sent over the network.
     */
    private final CantTouchBlueChallenge challenge;
    
    // Toggle buttons
    private class_4185 explosionModeButton;
    private class_4185 rainModeButton;
    
    public CantTouchBlueOptionsScreen(class_437 parent, CantTouchBlueChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.cant_touch_blue_options.title"));
        this.parent = parent;
        this.challenge = challenge;
    }
    
    /**
     * Positions derive from the current width and height; on a 320 by 240 screen the Done button
     * sits at x 60, y 212, and the toggles at x 10, y 100 and y 130, each 300 wide.
     */
    @Override
    protected void method_25426() {
        // Done button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
                .method_46431());
        
        // Explosion mode toggle button
        explosionModeButton = class_4185.method_46430(
                class_2561.method_43470("Explosion Mode: " + (challenge.isExplosionMode() ? "ON" : "OFF")),
                button -> {
                    // Check if player is OP
                    if (class_310.method_1551().field_1724 != null) {
                        // Only this branch needs both a non-null method_1558() and
                        // method_64475(2), and it alone sends the change; the else path checks
                        // method_1558() again to choose between refusing and a local-only toggle.
                        if (class_310.method_1551().method_1558() != null && class_310.method_1551().field_1724.method_64475(2)) {
                            // Player is OP, allow toggle
                            boolean newValue = !challenge.isExplosionMode();
                            // The value is computed once and reused for the setter, the label and
                            // the packet, so all three agree.
                            challenge.setExplosionMode(newValue);
                            button.method_25355(class_2561.method_43470("Explosion Mode: " + (newValue ? "ON" : "OFF")));
                            
                            // Send to server
                            ChallengeNetworkingClient.sendOptionsUpdate(
                                challenge.getId(),
                                "explosion_mode",
                                newValue
                            );
                        } else {
                            // Player is not OP on the integrated server
                            if (class_310.method_1551().method_1558() != null) {
                                // Leaves the challenge and the label untouched and only shows the
                                // player the refusal text.
                                class_310.method_1551().field_1724.method_7353(
                                    class_2561.method_43470("§c[6T4] You need OP permissions to change challenge options."),
                                    false
                                );
                            } else {
                                // No integrated server, toggle locally without OP check
                                challenge.setExplosionMode(!challenge.isExplosionMode());
                                // The label is re-read from the getter after toggling, and no
                                // update is sent, so the change stays on this client.
                                button.method_25355(class_2561.method_43470("Explosion Mode: " + (challenge.isExplosionMode() ? "ON" : "OFF")));
                            }
                        }
                    } else {
                        // No player, toggle locally
                        challenge.setExplosionMode(!challenge.isExplosionMode());
                        // With no player at all, the option flips locally with no permission check
                        // and nothing sent.
                        button.method_25355(class_2561.method_43470("Explosion Mode: " + (challenge.isExplosionMode() ? "ON" : "OFF")));
                    }
                }
        ).method_46434(this.field_22789 / 2 - 150, this.field_22790 / 2 - 20, 300, 20).method_46431();
        // Registering the built widget makes it part of the screen; the reference is also kept in
        // the field.
        this.method_37063(explosionModeButton);
        
        // Rain mode toggle button
        rainModeButton = class_4185.method_46430(
                class_2561.method_43470("Rain Mode: " + (challenge.isRainMode() ? "ON" : "OFF")),
                button -> {
                    // Check if player is OP
                    if (class_310.method_1551().field_1724 != null) {
                        // Same three-way logic as explosion mode, but with the rain getter, setter
                        // and the rain_mode key; any change to one handler's rules has to be
                        // mirrored in the other.
                        if (class_310.method_1551().method_1558() != null && class_310.method_1551().field_1724.method_64475(2)) {
                            // Player is OP, allow toggle
                            boolean newValue = !challenge.isRainMode();
                            challenge.setRainMode(newValue);
                            button.method_25355(class_2561.method_43470("Rain Mode: " + (newValue ? "ON" : "OFF")));
                            
                            // Send to server
                            ChallengeNetworkingClient.sendOptionsUpdate(
                                challenge.getId(),
                                "rain_mode",
                                newValue
                            );
                        } else {
                            // Player is not OP on the integrated server
                            if (class_310.method_1551().method_1558() != null) {
                                class_310.method_1551().field_1724.method_7353(
                                    class_2561.method_43470("§c[6T4] You need OP permissions to change challenge options."),
                                    false
                                );
                            } else {
                                // No integrated server, toggle locally without OP check
                                challenge.setRainMode(!challenge.isRainMode());
                                button.method_25355(class_2561.method_43470("Rain Mode: " + (challenge.isRainMode() ? "ON" : "OFF")));
                            }
                        }
                    } else {
                        // No player, toggle locally
                        challenge.setRainMode(!challenge.isRainMode());
                        button.method_25355(class_2561.method_43470("Rain Mode: " + (challenge.isRainMode() ? "ON" : "OFF")));
                    }
                }
        ).method_46434(this.field_22789 / 2 - 150, this.field_22790 / 2 + 10, 300, 20).method_46431();
        this.method_37063(rainModeButton);
    }
    
    /**
     * Order matters: the overlay is filled first so it lies beneath everything, super then draws
     * the registered buttons, and the text is drawn last so it appears on top.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dark overlay background
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
        
        // Render buttons
        super.method_25394(context, mouseX, mouseY, delta);
        
        // Title
        int titleWidth = this.field_22793.method_1727(this.field_22785.getString());
        // Centred with integer division: a 320-wide screen and a 101-pixel title give x = 160 - 50
        // = 110, at a fixed y of 10.
        context.method_51433(this.field_22793, this.field_22785.getString(), 
                                  this.field_22789 / 2 - titleWidth / 2, 10, 0xFFEEEEEE, false);
        
        // Description
        String description = "Toggle between death and explosions when touching blue. Rain mode controls if rain kills you.";
        // The description is measured as a single line and placed 60 pixels above the vertical
        // centre, 40 above the explosion toggle at height/2 - 20.
        int descWidth = this.field_22793.method_1727(description);
        context.method_51433(this.field_22793, description,
                                  this.field_22789 / 2 - descWidth / 2, this.field_22790 / 2 - 60, 0xFFCCCCCC, false);
    }
    
    
    /**
     * Called by the Done button; passes parent to method_1507 on field_22787, so leaving this
     * screen returns to whatever opened it.
     */
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
