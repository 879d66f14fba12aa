// Stand-in for NeoForge's PayloadRegistrar: for each client-bound payload, how PacketDistributor
// delivers it: encoded with its codec, decoded again and handed to the client's handler, as the
// connection to the player's client would.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, Consumer<CustomPacketPayload>> PLAY_TO_CLIENT = new HashMap<>();

    public PayloadRegistrar(String version) {
    }

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        PLAY_TO_CLIENT.put(type, payload -> {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            reader.encode(buffer, (T) payload);
            // The handler runs at once with a context that offers nothing; the game's context
            // gives the player and the connection.
            handler.handle(reader.decode(buffer), new IPayloadContext() { });
        });
        return this;
    }
}
