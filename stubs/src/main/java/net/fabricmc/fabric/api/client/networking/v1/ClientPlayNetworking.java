// Plain stand-in of the host (Fabric API): ClientPlayNetworking.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /**
     * Hands the payload straight to the local server player; Fabric API sends it over the
     * connection.
     */
    public static void send(class_8710 payload) {
        class_3222 player = class_310.method_1551().serverPlayer();
        if (player == null) throw new IllegalStateException("Cannot send packets when not in game!");
        ServerPlayNetworking.receive(player, payload);
    }

    /** The host hands a payload the server sent to this player to the client's receiver, when this client plays as that player. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_3222 own = client.serverPlayer();
        if (own == null || !own.method_5667().equals(player.method_5667())) return;
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler == null) return;
        // Runs on the calling thread; Fabric API uses the client thread.
        handler.receive(payload, () -> client);
    }

    public interface Context {
        class_310 client();
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }
}
