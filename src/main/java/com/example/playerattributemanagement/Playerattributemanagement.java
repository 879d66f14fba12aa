/*
 * Server side of the mod: the constructor wires one payload registration to the mod bus and three
 * listeners to the game bus. At server start the reward table is loaded, or created when absent.
 * When a player earns an advancement, each configured reward becomes a permanent ADD_VALUE
 * modifier on that player, keyed by the advancement. After that, and on every login, all attribute
 * instances the player has are snapshotted, sorted by ID and sent to that player alone. Rewards
 * are read from AdvancementRewardConfig's shared instance, so they reflect whatever the last
 * server start loaded.
 */
package com.example.playerattributemanagement;

import com.example.playerattributemanagement.attribute.AttributeResolver;
import com.example.playerattributemanagement.client.ClientPayloadHandler;
import com.example.playerattributemanagement.config.AdvancementRewardConfig;
import com.example.playerattributemanagement.network.payload.SyncPlayerAttributesPayload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Playerattributemanagement.MODID)
public class Playerattributemanagement {
    /**
     * Namespace of the sync payload's channel ID and of every reward modifier's ID.
     */
    public static final String MODID = "playerattributemanagement";
    public static final Logger LOGGER = LoggerFactory.getLogger(Playerattributemanagement.class);

    public Playerattributemanagement(IEventBus modEventBus, ModContainer modContainer) {
        // RegisterPayloadHandlersEvent is fired on the mod bus, while the server, login and
        // advancement events are fired on NeoForge.EVENT_BUS.
        modEventBus.addListener(Playerattributemanagement::registerPayloads);
        NeoForge.EVENT_BUS.addListener(Playerattributemanagement::onServerStarting);
        NeoForge.EVENT_BUS.addListener(Playerattributemanagement::onAdvancementEarned);
        NeoForge.EVENT_BUS.addListener(Playerattributemanagement::onPlayerLoggedIn);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Version "1" is the protocol string both sides register. playToClient allows this payload
        // only from server to client, where the handler keeps the list.
        event.registrar("1").playToClient(SyncPlayerAttributesPayload.TYPE, SyncPlayerAttributesPayload.STREAM_CODEC, ClientPayloadHandler::handle);
    }

    private static void onServerStarting(ServerStartingEvent event) {
        // Runs on every server start, so hand edits to the file apply from the next start on.
        AdvancementRewardConfig.get().loadOrCreate();
    }

    private static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only a ServerPlayer can be sent a packet, so any other entity is ignored.
        if (event.getEntity() instanceof ServerPlayer player) {
            sendAttributes(player);
        }
    }

    /**
     * Each reward is a permanent ADD_VALUE modifier named after the advancement, so earning the
     * same advancement again replaces it instead of stacking.
     */
    private static void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ResourceLocation advancementId = event.getAdvancement().id();
        // For minecraft:story/smelt_iron this gives
        // playerattributemanagement:minecraft/story/smelt_iron. Because the advancement's
        // namespace is kept in the path, two advancements with the same path never share a
        // modifier, and rewards from different advancements to one attribute add up.
        ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath(MODID, advancementId.getNamespace() + "/" + advancementId.getPath());
        Registry<Attribute> registry = player.registryAccess().lookupOrThrow(Registries.ATTRIBUTE);
        AdvancementRewardConfig.get().getRewards(advancementId).forEach((attributeId, amount) -> {
            // Zero entries, which the default table contains, would only add an empty modifier, so
            // they are skipped.
            if (amount == 0.0D) {
                return;
            }
            // An unknown ID and an attribute the player lacks both end in the warning below. Only
            // that entry is skipped, so in the tests an unknown attribute still lets armor get its
            // 2.
            Attribute attribute = AttributeResolver.resolveAttribute(attributeId, player.registryAccess());
            AttributeInstance instance = attribute != null ? player.getAttribute(registry.wrapAsHolder(attribute)) : null;
            if (instance == null) {
                LOGGER.warn("Skipping attribute {} of advancement {}: the player has no such attribute", attributeId, advancementId);
                return;
            }
            // Replacing by ID is why earning twice leaves max_health at 20.5 and not 21.
            instance.addOrReplacePermanentModifier(new AttributeModifier(modifierId, amount, AttributeModifier.Operation.ADD_VALUE));
        });
        // Sent even when every reward was skipped, so the client always holds the values as they
        // are after the event.
        sendAttributes(player);
    }

    private static void sendAttributes(ServerPlayer player) {
        List<SyncPlayerAttributesPayload.AttributeSnapshot> snapshots = new ArrayList<>();
        // Walks every registered attribute; getAttribute gives null for those the player's
        // attribute map does not hold, and those are left out.
        player.registryAccess().lookupOrThrow(Registries.ATTRIBUTE).listElements().forEach(holder -> {
            AttributeInstance instance = player.getAttribute(holder);
            if (instance != null) {
                double base = instance.getBaseValue();
                double total = instance.getValue();
                // Example: a max_health base of 20 with one +0.5 modifier gives (20, 0.5, 20.5).
                // The extra part covers all modifiers on the instance, not only this mod's, since
                // it is total minus base.
                snapshots.add(new SyncPlayerAttributesPayload.AttributeSnapshot(holder.key().location(), base, total - base, total));
            }
        });
        // Sorted on the full "namespace:path" string, so the client screen lists rows in this
        // order.
        snapshots.sort(Comparator.comparing(snapshot -> snapshot.id().toString()));
        PacketDistributor.sendToPlayer(player, new SyncPlayerAttributesPayload(snapshots));
    }
}
