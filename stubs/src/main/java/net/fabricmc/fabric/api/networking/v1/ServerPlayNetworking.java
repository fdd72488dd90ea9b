// Plain stand-in of the host (Fabric API): ServerPlayNetworking; payloads cross through their registered codecs.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        ClientPlayNetworking.receive(player, transfer(PayloadTypeRegistry.playS2C(), payload));
    }

    /** Encodes a payload with its registered codec into a byte buffer and decodes it again, as the wire does. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> T transfer(PayloadTypeRegistry<class_9129> registry, T payload) {
        var codec = registry.codec((class_8710.class_9154<T>) payload.method_56479());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    /** The host hands a payload that a client sent to the receiver registered for its id. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        class_8710 decoded = transfer(PayloadTypeRegistry.playC2S(), payload);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(decoded.method_56479());
        if (handler == null) return;
        MinecraftServer server = player.method_51469().method_8503();
        Context context = new Context() {
            @Override
            public class_3222 player() {
                return player;
            }

            @Override
            public MinecraftServer server() {
                return server;
            }
        };
        server.execute(() -> handler.receive(decoded, context));
    }

    public interface Context {
        class_3222 player();

        MinecraftServer server();
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }
}
