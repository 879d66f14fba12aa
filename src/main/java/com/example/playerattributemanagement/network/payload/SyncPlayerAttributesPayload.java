/*
 * Wire format of the attribute sync. The payload is a list of snapshots; the list codec writes the
 * element count and then each snapshot as its ResourceLocation followed by three doubles. TYPE's
 * ID in the mod namespace names the channel that the server sends on and the client handler is
 * registered for.
 */
package com.example.playerattributemanagement.network.payload;

import com.example.playerattributemanagement.Playerattributemanagement;
import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Sent from the server to one player: the values of every attribute that player has, sorted by ID. */
public record SyncPlayerAttributesPayload(List<AttributeSnapshot> snapshots) implements CustomPacketPayload {

    public static final Type<SyncPlayerAttributesPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(Playerattributemanagement.MODID, "sync_player_attributes"));
    /**
     * The element codec is lifted to a list codec, and map then wraps the decoded list in the
     * record and takes it back out for encoding.
     */
    public static final StreamCodec<ByteBuf, SyncPlayerAttributesPayload> STREAM_CODEC = AttributeSnapshot.STREAM_CODEC
            .apply(ByteBufCodecs.list())
            .map(SyncPlayerAttributesPayload::new, SyncPlayerAttributesPayload::snapshots);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** extraValue is totalValue - baseValue, the part that modifiers add. */
    public record AttributeSnapshot(ResourceLocation id, double baseValue, double extraValue, double totalValue) {

        public static final StreamCodec<ByteBuf, AttributeSnapshot> STREAM_CODEC = StreamCodec.of(
                (buf, snapshot) -> {
                    ResourceLocation.STREAM_CODEC.encode(buf, snapshot.id());
                    buf.writeDouble(snapshot.baseValue());
                    buf.writeDouble(snapshot.extraValue());
                    // The total is sent as well as base and extra, so the client never has to add
                    // them up.
                    buf.writeDouble(snapshot.totalValue());
                },
                buf -> new AttributeSnapshot(ResourceLocation.STREAM_CODEC.decode(buf), buf.readDouble(), buf.readDouble(), buf.readDouble()));
    }
}
