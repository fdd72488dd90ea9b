package me.angel.challenges6t4;

import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.client.ActiveChallengesOverlay;
import me.angel.challenges6t4.client.ActiveModifiersOverlay;
import me.angel.challenges6t4.client.GiftTimerOverlay;
import me.angel.challenges6t4.client.RealTimeTimerOverlay;
import me.angel.challenges6t4.client.SpeedrunTimerOverlay;
import me.angel.challenges6t4.client.screen.ChallengesScreen;
import me.angel.challenges6t4.modifier.ModifierSettings;
import me.angel.challenges6t4.network.ChallengeNetworkingClient;
import me.angel.challenges6t4.network.ModifierNetworkingClient;
import me.angel.challenges6t4.orbital.OrbitalCannonClientHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_442;
import net.minecraft.class_7417;

import org.lwjgl.glfw.GLFW;

/**
 * Client entry point; everything below is registered once here, and the callbacks run later on
 * screen init, HUD render, chat and tick events.
 */
@Environment(EnvType.CLIENT)
public class Challenges6T4Client implements ClientModInitializer {
    /**
     * Holds the previous tick's world state, so the join toasts fire only on the no-world to world
     * edge: once per join, and again after leaving and rejoining.
     */
    private boolean wasInGame = false;
    private class_304 showChallengesKey;

    @Override
    public void onInitializeClient() {
        // Register client networking for challenge settings
        ChallengeNetworkingClient.registerClientNetworking();
        // Register client networking for modifier settings
        ModifierNetworkingClient.registerClientNetworking();

        // Register client handler for orbital cannon
        OrbitalCannonClientHandler.register();

        // Load settings only if not server-side
        if (!ChallengeSettings.isServerSide()) {
            // Skipped when isServerSide was already set, so the in-memory settings are left as
            // they are.
            ChallengeSettings.loadSettings();
        }
        if (!ModifierSettings.isServerSide()) {
            ModifierSettings.loadSettings();
        }

        // Register keybind for showing active challenges/modifiers (defaults to K)
        showChallengesKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.challenges6t4.show_challenges",  // Translation key
            class_3675.class_307.field_1668,        // Input type
            GLFW.GLFW_KEY_K,                        // Default key: K
            class_304.class_11900.method_74698(class_2960.method_60655("challenges6t4", "general")) // Category
        ));

        // Add Challenges option to title and pause screens
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // AFTER_INIT fires on every screen init, so the timer renderers are attached to each
            // new class_433 instance rather than once.
            if (screen instanceof class_433) {
                // Render timers when in pause menu
                ScreenEvents.afterRender(screen).register((s, context, mouseX, mouseY, tickDelta) -> {
                    // These two timers draw here as well as through their HUD layers below.
                    RealTimeTimerOverlay.render(context, client);
                    SpeedrunTimerOverlay.render(context, client);
                });
            }
            
            if (screen instanceof class_442 || screen instanceof class_433) {
                // The button is 40x20 at y=2 with its right edge 2 px from the screen edge: at
                // scaled width 427 it spans x 385 to 425.
                class_4185 challengesButton = class_4185.method_46430(
                    class_2561.method_43470("6T4"),
                    button -> {
                        // The screen that owns the button is handed to ChallengesScreen.
                        client.method_1507(new ChallengesScreen(screen));
                    }
                ).method_46434(scaledWidth - 42, 2, 40, 20).method_46431();
                
                // AFTER_INIT runs after the screen's own init, so this button is added after that
                // screen's widgets.
                Screens.getButtons(screen).add(challengesButton);
            }
        });

        // Register HUD overlays
        HudElementRegistry.addLast(
            class_2960.method_60655("challenges6t4", "active_challenges_overlay"),
            (context, tickCounter) -> ActiveChallengesOverlay.render(context, class_310.method_1551())
        );

        // addLast appends, so these layers draw after those already registered and in registration
        // order, with the speedrun timer last.
        HudElementRegistry.addLast(
            class_2960.method_60655("challenges6t4", "active_modifiers_overlay"),
            (context, tickCounter) -> ActiveModifiersOverlay.render(context, class_310.method_1551())
        );

        HudElementRegistry.addLast(
            class_2960.method_60655("challenges6t4", "gift_timer_overlay"),
            (context, tickCounter) -> GiftTimerOverlay.render(context, class_310.method_1551())
        );

        HudElementRegistry.addLast(
            class_2960.method_60655("challenges6t4", "real_time_timer_overlay"),
            (context, tickCounter) -> RealTimeTimerOverlay.render(context, class_310.method_1551())
        );

        // Register speedrun timer overlay
        HudElementRegistry.addLast(
            class_2960.method_60655("challenges6t4", "speedrun_timer_overlay"),
            (context, tickCounter) -> SpeedrunTimerOverlay.render(context, class_310.method_1551())
        );

        // Listen for gift item received messages and reset the timer
        ClientReceiveMessageEvents.ALLOW_GAME.register((message, overlay) -> {
            // Check for translatable component that indicates gift was received
            class_7417 content = message.method_10851();
            // Only translatable messages with one of these exact keys reset the timer; literal
            // text with the same wording does not.
            if (content instanceof class_2588 translatable) {
                String key = translatable.method_11022();
                
                if (key.equals("challenges6t4.challenge.gift.received_item") ||
                    key.equals("challenges6t4.challenge.gift.received_mob") ||
                    key.equals("challenges6t4.challenge.gift.received_entity")) {
                    // Reset the timer when gift is received
                    GiftTimerOverlay.resetTimer();
                }
            }
            // Always true, so this listener only observes and never hides a message.
            return true; // Allow the message to display
        });

        // Register client tick event to handle keybind and tick timers/toasts
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Tick the gift timer
            GiftTimerOverlay.tick();

            // Count the join toasts down
            ActiveChallengesOverlay.tick();
            ActiveModifiersOverlay.tick();
            
            // Tick the real time timers
            RealTimeTimerOverlay.tick();

            // Tick the speedrun timer
            SpeedrunTimerOverlay.tick();

            // Check if we just joined a world (go from no world to world)
            boolean isInGame = client.field_1687 != null;
            // The timers above tick every client tick, in or out of a world; only the toasts wait
            // for this edge.
            if (isInGame && !wasInGame) {
                // Just joined a world - show toasts
                ActiveChallengesOverlay.showActiveChallengesToast();
                ActiveModifiersOverlay.showToast();
            }
            // Updated on every tick, including without a world, so leaving a world re-arms the
            // toasts.
            wasInGame = isInGame;

            // Handle keybind press
            while (showChallengesKey.method_1436()) {
                // The loop drains every press queued since the last tick; each press flips both
                // overlays, so two presses in one tick cancel out.
                ActiveChallengesOverlay.toggleOverlay();
                // Both overlays are flipped together without reading either state, so if they ever
                // differ they stay opposite.
                ActiveModifiersOverlay.toggleOverlay();
            }
        });
    }
}
