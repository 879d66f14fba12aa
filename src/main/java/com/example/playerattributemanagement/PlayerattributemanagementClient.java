package com.example.playerattributemanagement;

import com.example.playerattributemanagement.client.ClientPayloadHandler;
import com.example.playerattributemanagement.client.gui.AttributeScreen;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = Playerattributemanagement.MODID, dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = Playerattributemanagement.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class PlayerattributemanagementClient {
    static final KeyMapping OPEN_ATTRIBUTES = new KeyMapping(
            "key.playerattributemanagement.open_attributes", InputConstants.KEY_K, "key.categories.playerattributemanagement");

    public PlayerattributemanagementClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        NeoForge.EVENT_BUS.addListener(PlayerattributemanagementClient::onClientTick);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        Playerattributemanagement.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Reading the logged-in user is only valid on the client, which the CLIENT dist on both
        // annotations guarantees.
        Playerattributemanagement.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    @SubscribeEvent
    static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_ATTRIBUTES);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        while (OPEN_ATTRIBUTES.consumeClick()) {
            Minecraft.getInstance().setScreen(new AttributeScreen(ClientPayloadHandler.latestSnapshots()));
        }
    }
}
