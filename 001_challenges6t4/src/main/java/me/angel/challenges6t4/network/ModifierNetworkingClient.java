/*
 * Applies server-sent modifier snapshots on the client and sends single-modifier change requests
 * to the server, using the payload types from ModifierNetworking, which must already be
 * registered.
 */
package me.angel.challenges6t4.network;

import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Client-side networking for modifier synchronization.
 */
@Environment(EnvType.CLIENT)
public class ModifierNetworkingClient {

    public static void registerClientNetworking() {
        // Walks the local registry, not the payload, so ids unknown to the client are ignored, and
        // local modifiers missing from either map keep their current state or value. The changes
        // are applied through context.client().execute.
        ClientPlayNetworking.registerGlobalReceiver(ModifierNetworking.ModifierSyncPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                for (Modifier modifier : ModifierRegistry.getAllModifiers()) {
                    Boolean enabled = payload.states().get(modifier.getId());
                    if (enabled != null) {
                        modifier.setEnabledClientSide(enabled);
                    }
                    Double value = payload.values().get(modifier.getId());
                    if (value != null) {
                        modifier.setValueClientSide(value);
                    }
                }
            });
        });
    }

    /**
     * Only sends the request; no local modifier is changed here.
     */
    public static void sendModifierUpdate(String modifierId, boolean enabled) {
        ClientPlayNetworking.send(new ModifierNetworking.ModifierUpdatePayload(modifierId, enabled));
    }

    public static void sendModifierValueUpdate(String modifierId, double value) {
        ClientPlayNetworking.send(new ModifierNetworking.ModifierValueUpdatePayload(modifierId, value));
    }
}
