/*
 * Client end of the sync payload: every arriving list replaces the stored one whole, and the
 * attribute screen reads it from here.
 */
package com.example.playerattributemanagement.client;

import com.example.playerattributemanagement.network.payload.SyncPlayerAttributesPayload;

import java.util.List;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Keeps the attribute values that the server sent last, for the attribute screen. */
public final class ClientPayloadHandler {

    /**
     * Starts as an empty list, so readers see no rows, never null, before the first packet.
     */
    private static List<SyncPlayerAttributesPayload.AttributeSnapshot> latestSnapshots = List.of();

    private ClientPayloadHandler() {
    }

    public static void handle(SyncPlayerAttributesPayload payload, IPayloadContext context) {
        // The reference is swapped, not the list changed, so a screen holding an earlier list
        // keeps showing it.
        latestSnapshots = payload.snapshots();
    }

    public static List<SyncPlayerAttributesPayload.AttributeSnapshot> latestSnapshots() {
        return latestSnapshots;
    }
}
