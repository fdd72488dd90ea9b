package me.angel.challenges6t4.network;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeRegistry;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.challenges.OrbitalCannonChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Client-only networking handler for challenge synchronization.
 * This class should only be loaded and executed on the client side.
 */
@Environment(EnvType.CLIENT)
public class ChallengeNetworkingClient {
    
    /**
     * Registers client-side networking for challenge synchronization.
     */
    public static void registerClientNetworking() {
        // Register client-side handler for receiving challenge state sync from server
        ClientPlayNetworking.registerGlobalReceiver(
            ChallengeNetworking.ChallengeSyncPayload.ID,
            (payload, context) -> {
                // Must run on the main client thread; context.client() gives us the correct handle
                context.client().execute(() -> {
                    // The bulk update is always closed by the finally block, even when applying a
                    // state or the options throws.
                    ChallengeSettings.beginBulkUpdate();
                    try {
                        // Update client-side challenge enabled states
                        for (Challenge challenge : ChallengeRegistry.getAllChallenges()) {
                            // Registered challenges missing from the payload keep their current
                            // state. IDs in the payload with no registered challenge are ignored.
                            Boolean enabled = payload.challengeStates().get(challenge.getId());
                            if (enabled != null) {
                                challenge.setEnabledClientSide(enabled);
                                // The challenge and the enabled-state cache are updated together
                                // so they agree after the sync.
                                ChallengeSettings.setEnabledStateCache(challenge.getId(), enabled);
                            }
                        }

                        // Update challenge options cache
                        ChallengeSettings.replaceAllChallengeOptionsFromNetwork(payload.challengeOptions());
                    } finally {
                        ChallengeSettings.endBulkUpdate();
                    }

                    // Refresh the orbital cannon client coordinator if it is active so that
                    // it picks up any option changes from this sync.
                    Challenge oc = ChallengeRegistry.getChallenge("orbital_cannon");
                    // This runs after endBulkUpdate, so the refresh sees the completed sync. The
                    // instanceof check also covers a null lookup.
                    if (oc instanceof OrbitalCannonChallenge orbital) {
                        orbital.refreshCoordinatorIfActive();
                    }

                    // The counts are payload sizes, not the number of registered challenges
                    // actually changed.
                    System.out.println("Received challenge state sync from server - " +
                            payload.challengeStates().size() + " challenges updated, " +
                            payload.challengeOptions().size() + " challenge option sets updated");
                });
            }
        );
    }
    
    /**
     * Sends a challenge toggle update to the server.
     */
    public static void sendChallengeUpdate(String challengeId, boolean enabled) {
        ChallengeNetworking.ChallengeUpdatePayload payload =
            new ChallengeNetworking.ChallengeUpdatePayload(challengeId, enabled);
        ClientPlayNetworking.send(payload);
        System.out.println("Sent challenge update to server: " + challengeId + " = " + enabled);
    }
    
    /**
     * Sends a challenge option update to the server.
     */
    public static void sendOptionsUpdate(String challengeId, String optionKey, Object optionValue) {
        ChallengeNetworking.ChallengeOptionsUpdatePayload payload =
            new ChallengeNetworking.ChallengeOptionsUpdatePayload(challengeId, optionKey, optionValue);
        // The value goes through the update encoder. Boolean, Integer, Float, Long and String are
        // kept; anything else, including Double, arrives at the server as null.
        ClientPlayNetworking.send(payload);
        System.out.println("Sent options update to server: " + challengeId + "." + optionKey + " = " + optionValue);
    }
}
