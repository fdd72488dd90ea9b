/*
 * Defines the three modifier payloads and the shared server-side sync path. Each payload pairs an
 * ID, built from one of the identifiers below, with a codec whose decode reads fields in exactly
 * the order encode writes them. registerNetworking must run before these payloads are sent.
 * sendToClient and sendToAllClients both snapshot every modifier in ModifierRegistry into one
 * ModifierSyncPayload, so a client receives the whole state rather than a single change.
 */
package me.angel.challenges6t4.network;

import java.util.HashMap;
import java.util.Map;

import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

/**
 * Server-client networking for modifier synchronization.
 */
public class ModifierNetworking {

    /**
     * All three identifiers share the "challenges6t4" namespace and differ only by path, so each
     * path must stay unique.
     */
    public static final class_2960 MODIFIER_SYNC_ID =
        class_2960.method_60655("challenges6t4", "modifier_sync");
    public static final class_2960 MODIFIER_UPDATE_ID =
        class_2960.method_60655("challenges6t4", "modifier_update");
    public static final class_2960 MODIFIER_VALUE_UPDATE_ID =
        class_2960.method_60655("challenges6t4", "modifier_value_update");

    /**
     * Two maps keyed by modifier id, one for the enabled flag and one for the numeric value; they
     * are written separately, so nothing forces their key sets to match.
     */
    public record ModifierSyncPayload(Map<String, Boolean> states, Map<String, Double> values)
        implements class_8710 {

        public static final class_8710.class_9154<ModifierSyncPayload> ID =
            new class_8710.class_9154<>(MODIFIER_SYNC_ID);

        public static final class_9139<class_9129, ModifierSyncPayload> CODEC =
            new class_9139<class_9129, ModifierSyncPayload>() {
                @Override
                public ModifierSyncPayload decode(class_9129 buf) {
                    // States are read first and values second, matching encode; swapping the order
                    // on either side alone would read doubles where booleans were written.
                    Map<String, Boolean> states = buf.method_34067(listBuf -> listBuf.method_19772(), listBuf -> listBuf.readBoolean());
                    Map<String, Double> values = buf.method_34067(listBuf -> listBuf.method_19772(), listBuf -> listBuf.readDouble());
                    return new ModifierSyncPayload(states, values);
                }

                @Override
                public void encode(class_9129 buf, ModifierSyncPayload payload) {
                    // Keys are written with method_10814, the counterpart of method_19772 in
                    // decode; booleans go through method_52964 and doubles through method_52940.
                    buf.method_34063(payload.states(),
                        (b, k) -> b.method_10814(k),
                        (b, v) -> b.method_52964(v));
                    buf.method_34063(payload.values(),
                        (b, k) -> b.method_10814(k),
                        (b, v) -> b.method_52940(v));
                }
            };

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Client request to switch one modifier on or off, sent as the id string followed by one
     * boolean.
     */
    public record ModifierUpdatePayload(String modifierId, boolean enabled)
        implements class_8710 {

        public static final class_8710.class_9154<ModifierUpdatePayload> ID =
            new class_8710.class_9154<>(MODIFIER_UPDATE_ID);

        public static final class_9139<class_9129, ModifierUpdatePayload> CODEC =
            new class_9139<class_9129, ModifierUpdatePayload>() {
                @Override
                public ModifierUpdatePayload decode(class_9129 buf) {
                    return new ModifierUpdatePayload(buf.method_19772(), buf.readBoolean());
                }

                @Override
                public void encode(class_9129 buf, ModifierUpdatePayload payload) {
                    buf.method_10814(payload.modifierId());
                    buf.method_52964(payload.enabled());
                }
            };

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Client request to set one modifier's value: the id string, then a double.
     */
    public record ModifierValueUpdatePayload(String modifierId, double value)
        implements class_8710 {

        public static final class_8710.class_9154<ModifierValueUpdatePayload> ID =
            new class_8710.class_9154<>(MODIFIER_VALUE_UPDATE_ID);

        public static final class_9139<class_9129, ModifierValueUpdatePayload> CODEC =
            new class_9139<class_9129, ModifierValueUpdatePayload>() {
                @Override
                public ModifierValueUpdatePayload decode(class_9129 buf) {
                    return new ModifierValueUpdatePayload(buf.method_19772(), buf.readDouble());
                }

                @Override
                public void encode(class_9129 buf, ModifierValueUpdatePayload payload) {
                    buf.method_10814(payload.modifierId());
                    buf.method_52940(payload.value());
                }
            };

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * The sync payload is registered server-to-client only, and both update payloads
     * client-to-server only.
     */
    public static void registerNetworking() {
        PayloadTypeRegistry.playS2C().register(ModifierSyncPayload.ID, ModifierSyncPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ModifierUpdatePayload.ID, ModifierUpdatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ModifierValueUpdatePayload.ID, ModifierValueUpdatePayload.CODEC);
    }

    public static void sendToClient(class_3222 player) {
        // With modifiers "a" (enabled, 2.0) and "b" (disabled, 0.5), states becomes {a=true,
        // b=false} and values {a=2.0, b=0.5}; if two modifiers shared an id, the one iterated
        // later would overwrite the earlier entry.
        Map<String, Boolean> states = new HashMap<>();
        Map<String, Double> values = new HashMap<>();
        for (Modifier modifier : ModifierRegistry.getAllModifiers()) {
            states.put(modifier.getId(), modifier.isEnabled());
            values.put(modifier.getId(), modifier.getValue());
        }
        ServerPlayNetworking.send(player, new ModifierSyncPayload(states, values));
    }

    public static void sendToAllClients(MinecraftServer server) {
        // Returns without sending anything when there is no server or method_3760 yields null.
        if (server == null || server.method_3760() == null) {
            return;
        }
        Map<String, Boolean> states = new HashMap<>();
        Map<String, Double> values = new HashMap<>();
        for (Modifier modifier : ModifierRegistry.getAllModifiers()) {
            states.put(modifier.getId(), modifier.isEnabled());
            values.put(modifier.getId(), modifier.getValue());
        }
        // One payload object is built once and sent to every player, so all players get the same
        // snapshot taken here.
        ModifierSyncPayload payload = new ModifierSyncPayload(states, values);
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, payload);
        }
    }
}
