/*
 * Starts the mod the way the loader does, with a reward table on disk that uses an old-style ID,
 * an unknown attribute and a plain one. Setup runs once: paths, mod and client construction,
 * payload and key registration, server start, then a loaded level. Each test logs in a fresh
 * player, so the client's latest snapshot list comes from that player. The buses, the Minecraft
 * instance and the handler's list are shared across tests, and the layout numbers assume screens
 * opened at 960x540, 6-pixel characters and 220-wide rows.
 */
package com.example.playerattributemanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.playerattributemanagement.client.ClientPayloadHandler;
import com.example.playerattributemanagement.client.gui.AttributeScreen;
import com.example.playerattributemanagement.client.gui.widget.AttributeEntryWidget;
import com.example.playerattributemanagement.network.payload.SyncPlayerAttributesPayload.AttributeSnapshot;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod started as the loader starts it, on a server whose reward table was edited by hand. */
class PlayerattributemanagementTest {
    /**
     * Plays the mod bus that the loader would pass to the constructor.
     */
    private static final IEventBus MOD_BUS = BusBuilder.builder().build();
    private static final ModContainer CONTAINER = new ModContainer(Playerattributemanagement.MODID);
    /**
     * Constructing it makes it the instance that Minecraft.getInstance() returns; its user name is
     * what the setup-log test looks for.
     */
    private static final Minecraft MINECRAFT = new Minecraft(new User("Alex"));
    private static RegisterKeyMappingsEvent keys;

    @BeforeAll
    static void start(@TempDir Path gameDir) throws Exception {
        // Sends the config folder into the temporary directory, so the file written next is the
        // one the server start loads.
        FMLPaths.loadAbsolutePaths(gameDir);
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        // max_health under its old ID checks the mapping, the unknown attribute checks skipping,
        // and armor is a plain entry.
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve("playerattributemanagement_advancements.json"),
                "{\"advancements\": {\"minecraft:story/smelt_iron\": {\"minecraft:generic.max_health\": 0.5,"
                        + " \"minecraft:no_such_attribute\": 3, \"minecraft:armor\": 2}}}");
        // The mod and client are built before any event is posted, so their listeners exist when
        // the events come.
        new Playerattributemanagement(MOD_BUS, CONTAINER);
        new PlayerattributemanagementClient(CONTAINER);
        // Registering the class subscribes its static event methods to the mod bus.
        MOD_BUS.register(PlayerattributemanagementClient.class);
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        keys = MOD_BUS.post(new RegisterKeyMappingsEvent());
        // Loads the table written above through the mod's own listener.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        // The rows show translated names only while a level is loaded; see the narration test.
        MINECRAFT.level = new ClientLevel();
    }

    private static ServerPlayer loginAndEarn(int smeltIronTimes) {
        ServerPlayer player = new ServerPlayer();
        // Logging in alone already syncs every attribute.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        AdvancementHolder smeltIron = new AdvancementHolder(ResourceLocation.withDefaultNamespace("story/smelt_iron"));
        for (int i = 0; i < smeltIronTimes; i++) {
            // Each post applies the same rewards again under the same modifier IDs.
            NeoForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(player, smeltIron));
        }
        return player;
    }

    private static double total(ServerPlayer player, String path) {
        // Uses the current ID, which is what the player's attribute instances are keyed by.
        return player.getAttribute(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(
                BuiltInRegistries.ATTRIBUTE.getValue(ResourceLocation.withDefaultNamespace(path)))).getValue();
    }

    private static AttributeSnapshot synced(String path) {
        // Fails the test with an exception if no synced row has that path.
        return ClientPayloadHandler.latestSnapshots().stream().filter(s -> s.id().getPath().equals(path)).findFirst().orElseThrow();
    }

    @Test
    void clientStartRegistersConfigScreenAndLogsUserOnSetup() {
        // Checks that client start put a config screen factory on the container.
        assertInstanceOf(ConfigurationScreen.class,
                CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(CONTAINER, null));
        PrintStream stderr = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Log output goes to standard error, so it is caught here.
        System.setErr(new PrintStream(log, true));
        try {
            MOD_BUS.post(new FMLClientSetupEvent());
        } finally {
            // Restored in finally, so a failing post does not leave standard error redirected for
            // later tests.
            System.setErr(stderr);
        }
        // The message supplier prints the captured log only when the check fails.
        assertTrue(log.toString().contains("HELLO FROM CLIENT SETUP") && log.toString().contains("MINECRAFT NAME >> Alex"), log::toString);
    }

    @Test
    void loginSendsEveryAttributeSortedById() {
        loginAndEarn(0);
        List<String> ids = ClientPayloadHandler.latestSnapshots().stream().map(s -> s.id().toString()).toList();
        assertEquals(24, ids.size());
        // The list must equal its own sorted copy, which is the sort done before sending.
        assertEquals(ids.stream().sorted().toList(), ids);
        // Without rewards a max_health row is base 20, extra 0, total 20.
        assertEquals(new AttributeSnapshot(ResourceLocation.withDefaultNamespace("max_health"), 20.0D, 0.0D, 20.0D), synced("max_health"));
    }

    @Test
    void earningAddsEachResolvableRewardOnceAndSendsIt() {
        ServerPlayer player = loginAndEarn(2);
        // Earned twice yet only +0.5, which shows the modifier is replaced and not stacked.
        assertEquals(20.5D, total(player, "max_health"));
        // The unknown attribute in the same entry is skipped without stopping armor's +2.
        assertEquals(2.0D, total(player, "armor"));
        // The sync after the last earning carries the modifier as the extra part.
        assertEquals(new AttributeSnapshot(ResourceLocation.withDefaultNamespace("max_health"), 20.0D, 0.5D, 20.5D), synced("max_health"));
    }

    @Test
    void keyOpensScreenWhoseHoveredRowDrawsTotalAndTooltip() {
        loginAndEarn(1);
        // Each press is only counted here; posting the client tick afterwards is what opens the
        // screen.
        keys.getMappings().forEach(key -> key.click());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        AttributeScreen screen = assertInstanceOf(AttributeScreen.class, MINECRAFT.screen);
        // max_health is the 16th attribute by id, so its row's text is at y = 32 + 4 + 15 * 20 + 4.
        GuiGraphics graphics = new GuiGraphics();
        // The list is as wide as the 960 screen, so rows start at 960/2 - 220/2 + 2 = 372. The
        // mouse at x 480 is inside the row, and at y 340 its offset is 340 - 32 - 4 = 304, and 304
        // / 20 = 15 picks the max_health row.
        screen.render(graphics, screen.width / 2, 340, 0.0F);
        List<Drawn> drawn = graphics.drawn();
        // The name starts 6 pixels into the row: 372 + 6 = 378.
        assertTrue(drawn.contains(new Drawn("text", 378, 340, "attribute.name.max_health")), drawn::toString);
        // "20.5000" is 7 characters of 6 pixels, so it ends 6 pixels before the row's right edge
        // at 372 + 220.
        assertTrue(drawn.contains(new Drawn("text", 372 + 220 - 7 * 6 - 6, 340, "20.5000")), drawn::toString);
        List<String> tooltip = drawn.stream().filter(d -> d.kind().equals("tooltip")).map(Drawn::text).toList();
        // The three tooltip lines give total, base and extra, in that order, each with four
        // decimals.
        assertEquals(3, tooltip.size());
        assertTrue(tooltip.get(0).endsWith(" 20.5000") && tooltip.get(1).endsWith(" 20.0000") && tooltip.get(2).endsWith(" 0.5000"), tooltip::toString);
    }

    @Test
    void rowNarratesThroughLangFileAndShowsRawIdWithoutLevel() {
        AttributeSnapshot luck = new AttributeSnapshot(ResourceLocation.withDefaultNamespace("luck"), 0.0D, 1.5D, 1.5D);
        // With a level loaded, the narration uses the attribute's description key text.
        assertEquals("Attribute: attribute.name.luck", new AttributeEntryWidget(luck).getNarration().getString());
        // With no level, the row falls back to the raw ID.
        MINECRAFT.level = null;
        try {
            assertEquals("Attribute: minecraft:luck", new AttributeEntryWidget(luck).getNarration().getString());
        } finally {
            // Restored in finally, because the other tests use the same Minecraft instance.
            MINECRAFT.level = new ClientLevel();
        }
    }
}
