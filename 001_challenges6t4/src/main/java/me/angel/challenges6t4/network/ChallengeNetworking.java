/*
 * Defines the three packets that carry challenge state between server and clients, registers them
 * with Fabric's payload registry, and sends the full-state packet. buildSyncPayload reads every
 * challenge from ChallengeRegistry and its options from ChallengeSettings into one
 * ChallengeSyncPayload, which sendToClient delivers to one player and sendToAllClients to every
 * player on a server. Option values travel as a type tag string followed by the value, and each
 * decoder switches on that tag, so the encode and decode sides must keep the same field order and
 * tag names. registerNetworking has to run before any of these payloads is sent or received.
 */
package me.angel.challenges6t4.network;

import java.util.HashMap;
import java.util.Map;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeRegistry;
import me.angel.challenges6t4.challenge.ChallengeSettings;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

/**
 * Handles networking for challenge state synchronization between server and clients.
 * Includes both server-side packet sending and shared packet definitions.
 */
public class ChallengeNetworking {
    
    // Packet identifiers
    public static final class_2960 CHALLENGE_SYNC_ID = class_2960.method_60655("challenges6t4", "challenge_sync");
    /**
     * The two client-to-server packets get their own identifiers in the same challenges6t4
     * namespace as the sync packet.
     */
    public static final class_2960 CHALLENGE_UPDATE_ID = class_2960.method_60655("challenges6t4", "challenge_update");
    public static final class_2960 CHALLENGE_OPTIONS_UPDATE_ID = class_2960.method_60655("challenges6t4", "challenge_options_update");

    /**
     * Registers the packet types that both client and server need to know about.
     */
    public static void registerNetworking() {
        // Register the packet types with the network
        PayloadTypeRegistry.playS2C().register(ChallengeSyncPayload.ID, ChallengeSyncPayload.CODEC);
        // Both client-to-server types are registered with playC2S, while the sync packet alone
        // goes through playS2C above.
        PayloadTypeRegistry.playC2S().register(ChallengeUpdatePayload.ID, ChallengeUpdatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ChallengeOptionsUpdatePayload.ID, ChallengeOptionsUpdatePayload.CODEC);
    }
    
    /**
     * Build a fresh sync payload from current challenge state.
     */
    private static ChallengeSyncPayload buildSyncPayload() {
        // Both maps are keyed by challenge id and every registered challenge gets an entry in
        // each, so disabled challenges still reach the client with false and their options.
        Map<String, Boolean> challengeStates = new HashMap<>();
        Map<String, Map<String, Object>> challengeOptions = new HashMap<>();
        
        for (Challenge challenge : ChallengeRegistry.getAllChallenges()) {
            challengeStates.put(challenge.getId(), challenge.isEnabled());
            // Each challenge's options come from a snapshot in ChallengeSettings, taken at build
            // time; later changes need a new payload.
            challengeOptions.put(challenge.getId(),
                    ChallengeSettings.snapshotChallengeOptions(challenge.getId()));
        }
        
        return new ChallengeSyncPayload(challengeStates, challengeOptions);
    }
    
    /**
     * Sends current challenge state to a specific client.
     */
    public static void sendToClient(class_3222 player) {
        // A new payload is built per call, so it reflects state at the moment of sending.
        ServerPlayNetworking.send(player, buildSyncPayload());
    }
    
    /**
     * Sends current challenge state to all connected clients on the given player's server.
     */
    public static void sendToAllClients(class_3222 fromPlayer) {
        // With no player there is no way to find the server, so nothing is sent.
        if (fromPlayer == null) {
            return;
        }

        // The server is reached through the player's world; a null result also ends the call
        // without sending.
        MinecraftServer server = fromPlayer.method_51469().method_8503();
        if (server == null) {
            return;
        }

        // The payload is built once and the same instance goes to every connected player, so all
        // clients receive an identical snapshot.
        ChallengeSyncPayload payload = buildSyncPayload();
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, payload);
        }
    }
    
    /**
     * Packet payload for full challenge state synchronization.
     * Sent from server to client; includes challenge options along with enabled states.
     */
    public record ChallengeSyncPayload(
        Map<String, Boolean> challengeStates,
        Map<String, Map<String, Object>> challengeOptions
    ) implements class_8710 {
        /**
         * Wraps CHALLENGE_SYNC_ID so Fabric can match this record to the codec registered for it.
         */
        public static final class_8710.class_9154<ChallengeSyncPayload> ID = new class_8710.class_9154<>(CHALLENGE_SYNC_ID);
        /**
         * Reads and writes the states map first and the nested options map second; decode must
         * follow exactly this order or every later field is misread.
         */
        public static final class_9139<class_9129, ChallengeSyncPayload> CODEC = new class_9139<class_9129, ChallengeSyncPayload>() {
            @Override
            public ChallengeSyncPayload decode(class_9129 buf) {
                // Decode challenge enabled states
                Map<String, Boolean> challengeStates = buf.method_34067(
                    (class_2540 b) -> b.method_19772(),
                    (class_2540 b) -> b.readBoolean()
                );
                
                // Decode challenge options
                Map<String, Map<String, Object>> challengeOptions = buf.method_34067(
                    (class_2540 b) -> b.method_19772(),
                    (class_2540 b) -> buf.method_34067(
                        (class_2540 b2) -> b2.method_19772(),
                        (class_2540 b2) -> {
                            // Decode option value based on type indicator
                            String valueType = b2.method_19772();
                            // A tag of "null", or any tag not listed, yields a null value and
                            // reads nothing more, which matches encode writing no value after the
                            // "null" tag.
                            return switch (valueType) {
                                // Doubles were sent with the "float" tag, so they come back as
                                // Float; for example an option of 2.5 arrives as 2.5f, and values
                                // needing double precision lose it.
                                case "int" -> b2.readInt();
                                case "float" -> b2.readFloat();
                                case "long" -> b2.readLong();
                                case "string" -> b2.method_19772();
                                case "boolean" -> b2.readBoolean();
                                default -> null;
                            };
                        }
                    )
                );
                
                // The decoded maps are passed straight into the record; challenges missing from
                // the maps are simply absent.
                return new ChallengeSyncPayload(challengeStates, challengeOptions);
            }
            
            // Writes the challenge-state map, then the option map, each option as a tag followed
            // by its value.
            @Override
            public void encode(class_9129 buf, ChallengeSyncPayload payload) {
                // Encode challenge enabled states
                buf.method_34063(
                    payload.challengeStates(),
                    (class_2540 b, String id) -> b.method_10814(id),
                    (class_2540 b, Boolean enabled) -> b.method_52964(enabled)
                );
                
                // Encode challenge options
                buf.method_34063(
                    payload.challengeOptions(),
                    (class_2540 b, String challengeId) -> b.method_10814(challengeId),
                    (class_2540 b, Map<String, Object> options) -> buf.method_34063(
                        options,
                        (class_2540 b2, String optionKey) -> b2.method_10814(optionKey),
                        (class_2540 b2, Object optionValue) -> {
                            // Normalize the value, then write a type tag followed by the value;
                            // doubles are sent as floats.
                            Object normalized = optionValue != null
                                    ? ChallengeSettings.normalizeJsonOptionValue(optionValue)
                                    : null;
                            // Values are first passed through
                            // ChallengeSettings.normalizeJsonOptionValue, and the tag is chosen
                            // from the normalized type rather than the original one.
                            if (normalized instanceof Boolean bool) {
                                b2.method_10814("boolean");
                                b2.method_52964(bool);
                            } else if (normalized instanceof Integer intValue) {
                                b2.method_10814("int");
                                b2.method_53002(intValue);
                            } else if (normalized instanceof Float floatValue) {
                                b2.method_10814("float");
                                b2.method_52941(floatValue);
                            } else if (normalized instanceof Long longValue) {
                                b2.method_10814("long");
                                b2.method_52974(longValue);
                            } else if (normalized instanceof String text) {
                                b2.method_10814("string");
                                b2.method_10814(text);
                            } else if (normalized instanceof Double doubleValue) {
                                b2.method_10814("float");
                                b2.method_52941(doubleValue.floatValue());
                            } else {
                                b2.method_10814("null");
                            }
                        }
                    )
                );
            }
        };

        /**
         * Returns this record's ID, tying payload instances to the codec picked in
         * registerNetworking.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Packet payload for updating a single challenge state.
     * Sent from client to server.
     */
    public record ChallengeUpdatePayload(
        String challengeId,
        boolean enabled
    ) implements class_8710 {
        /**
         * Carries one challenge toggle from client to server under CHALLENGE_UPDATE_ID.
         */
        public static final class_8710.class_9154<ChallengeUpdatePayload> ID = new class_8710.class_9154<>(CHALLENGE_UPDATE_ID);
        public static final class_9139<class_9129, ChallengeUpdatePayload> CODEC = new class_9139<class_9129, ChallengeUpdatePayload>() {
            @Override
            public ChallengeUpdatePayload decode(class_9129 buf) {
                // The layout is fixed: the challenge id string, then the boolean, read back in the
                // order encode writes them.
                String challengeId = buf.method_19772();
                boolean enabled = buf.readBoolean();
                return new ChallengeUpdatePayload(challengeId, enabled);
            }
            
            @Override
            public void encode(class_9129 buf, ChallengeUpdatePayload payload) {
                // Writing the id first and the flag second is what decode expects; swapping them
                // would break parsing.
                buf.method_10814(payload.challengeId());
                buf.method_52964(payload.enabled());
            }
        };

        /**
         * Same ID link as the sync payload, for the toggle packet.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Packet payload for updating a single challenge option.
     * Sent from client to server.
     */
    public record ChallengeOptionsUpdatePayload(
        String challengeId,
        String optionKey,
        Object optionValue
    ) implements class_8710 {
        /**
         * Carries a single option change from client to server under CHALLENGE_OPTIONS_UPDATE_ID.
         */
        public static final class_8710.class_9154<ChallengeOptionsUpdatePayload> ID = new class_8710.class_9154<>(CHALLENGE_OPTIONS_UPDATE_ID);
        public static final class_9139<class_9129, ChallengeOptionsUpdatePayload> CODEC = new class_9139<class_9129, ChallengeOptionsUpdatePayload>() {
            @Override
            public ChallengeOptionsUpdatePayload decode(class_9129 buf) {
                // Reads challenge id, option key and value tag in that order, then the value
                // picked by the tag.
                String challengeId = buf.method_19772();
                String optionKey = buf.method_19772();
                String valueType = buf.method_19772();
                
                // Uses the same tag names as the sync codec; unknown tags and "null" produce a
                // null optionValue without reading further bytes.
                Object optionValue = switch (valueType) {
                    case "int" -> buf.readInt();
                    case "float" -> buf.readFloat();
                    case "long" -> buf.readLong();
                    case "string" -> buf.method_19772();
                    case "boolean" -> buf.readBoolean();
                    default -> null;
                };
                
                return new ChallengeOptionsUpdatePayload(challengeId, optionKey, optionValue);
            }
            
            @Override
            public void encode(class_9129 buf, ChallengeOptionsUpdatePayload payload) {
                // Challenge id and option key are always written, whatever the value type.
                buf.method_10814(payload.challengeId());
                buf.method_10814(payload.optionKey());
                
                // No normalization or Double branch here, unlike the sync encoder: a Double, or
                // any type other than the five handled, goes out as the "null" tag and the server
                // decodes null.
                Object value = payload.optionValue();
                // Boolean is checked first; the order matters only for readability since the types
                // listed do not overlap.
                if (value instanceof Boolean b) {
                    buf.method_10814("boolean");
                    buf.method_52964(b);
                } else if (value instanceof Integer i) {
                    buf.method_10814("int");
                    buf.method_53002(i);
                } else if (value instanceof Float f) {
                    buf.method_10814("float");
                    buf.method_52941(f);
                } else if (value instanceof Long l) {
                    buf.method_10814("long");
                    buf.method_52974(l);
                } else if (value instanceof String s) {
                    buf.method_10814("string");
                    buf.method_10814(s);
                } else {
                    buf.method_10814("null");
                }
            }
        };

        /**
         * Returns the options update ID so Fabric routes instances to this codec.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
