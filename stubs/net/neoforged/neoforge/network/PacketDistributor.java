// Stand-in for NeoForge's PacketDistributor: delivers to this process's client as PayloadRegistrar
// registered.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // The player is ignored and delivery happens at once, unlike the game, which sends over
        // that player's connection.
        PayloadRegistrar.PLAY_TO_CLIENT.get(payload.type()).accept(payload);
        for (CustomPacketPayload other : payloads) {
            PayloadRegistrar.PLAY_TO_CLIENT.get(other.type()).accept(other);
        }
    }
}
