// Stand-in for Fabric API's ServerPlayNetworking: payloads go through the game's one connection.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return HANDLERS.putIfAbsent(type, handler) == null;
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        // The player argument is ignored and the payload goes to the game's only client, whereas
        // Fabric sends to that player's connection.
        CustomPacketPayload sent = PayloadTypeRegistry.clientboundPlay().encodeAndDecode(payload);
        Connection.PENDING.add(() -> ClientPlayNetworking.receive(sent));
    }

    /** Called by the game when a payload from the client arrives at the server. */
    @SuppressWarnings("unchecked")
    public static void receive(MinecraftServer server, CustomPacketPayload payload) {
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) HANDLERS.get(payload.type());
        handler.receive(payload, new Context(server, server.player));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /**
     * Has no responseSender(), unlike Fabric's Context.
     */
    public record Context(MinecraftServer server, ServerPlayer player) {
    }
}
