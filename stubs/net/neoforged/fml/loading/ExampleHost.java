// Example host, a stand-in for the loader and the game: starts the mod as NeoForge would, runs a
// server in the given game folder, logs the player in, grants the given advancements, presses the
// mod's key and prints what the screen draws with the mouse over each row in turn.
package net.neoforged.fml.loading;

import com.example.playerattributemanagement.Playerattributemanagement;
import com.example.playerattributemanagement.PlayerattributemanagementClient;

import java.nio.file.Path;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ExampleHost {
    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("Usage: ExampleHost <gameDir> <userName> [advancementId...]");
            System.exit(2);
        }
        FMLPaths.loadAbsolutePaths(Path.of(args[0]));
        Minecraft minecraft = new Minecraft(new User(args[1]));
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(Playerattributemanagement.MODID);
        new Playerattributemanagement(modBus, container);
        new PlayerattributemanagementClient(container);
        modBus.register(PlayerattributemanagementClient.class);
        modBus.post(new RegisterPayloadHandlersEvent());
        RegisterKeyMappingsEvent keys = modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new FMLClientSetupEvent());
        // The null goes where the loader passes the mod list screen as the parent.
        Screen config = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        System.out.println("Config screen: " + config.getTitle().getString());

        // Every event here runs in turn on the calling thread, whereas the game splits the work
        // between a server thread and a client thread.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        ServerPlayer player = new ServerPlayer();
        minecraft.level = new ClientLevel();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        for (int i = 2; i < args.length; i++) {
            ResourceLocation id = ResourceLocation.tryParse(args[i]);
            if (id != null) {
                NeoForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(player, new AdvancementHolder(id)));
            }
            System.out.println((id != null ? "Earned " : "Not an advancement id: ") + args[i]);
        }
        System.out.println("Attributes on the server:");
        BuiltInRegistries.ATTRIBUTE.listElements().forEach(holder ->
                System.out.printf("  %s = %.4f%n", holder.key().location(), player.getAttribute(holder).getValue()));

        keys.getMappings().forEach(key -> key.click());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        Screen screen = minecraft.screen;
        GuiGraphics away = new GuiGraphics();
        screen.render(away, 0, 0, 0.0F);
        System.out.println("Pressed the key; screen " + screen.getTitle().getString() + ":");
        away.drawn().forEach(drawn -> System.out.println("  " + drawn));
        away.drawn().stream().map(GuiGraphics.Drawn::y).distinct().forEach(row -> {
            GuiGraphics hovering = new GuiGraphics();
            // Each distinct row is rendered with the mouse at the screen's horizontal middle; the
            // game renders every frame at the real cursor.
            screen.render(hovering, screen.width / 2, row, 0.0F);
            System.out.println("Mouse over the row at y " + row + ":");
            hovering.drawn().stream().filter(drawn -> drawn.kind().equals("tooltip")).forEach(drawn -> System.out.println("  " + drawn.text()));
        });
    }
}
