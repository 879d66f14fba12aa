/*
 * Loads the reward table through the mod's ServerStartingEvent listener, exactly as a server start
 * does. The mod is constructed once so the listener is on the game bus, and each test gets its own
 * directory, which startServer sets as the game directory before posting the event. Results are
 * read from AdvancementRewardConfig's shared instance, which each load replaces; the last test
 * relies on that to show a bad file clearing a table that was loaded before.
 */
package com.example.playerattributemanagement.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.playerattributemanagement.Playerattributemanagement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The reward table as each server start loads it through the mod's listener. */
class AdvancementRewardConfigTest {
    /**
     * An instance field, so every test gets a fresh directory with no file left over from another
     * test.
     */
    @TempDir
    Path gameDir;

    @BeforeAll
    static void constructMod() {
        // Done once, as each construction adds another set of game-bus listeners.
        new Playerattributemanagement(BusBuilder.builder().build(), new ModContainer(Playerattributemanagement.MODID));
    }

    private static ResourceLocation mc(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    private static Map<ResourceLocation, Double> rewards(String advancement) {
        return AdvancementRewardConfig.get().getRewards(mc(advancement));
    }

    /** Writes the file unless content is null, then starts the server. */
    private Path startServer(String content) throws IOException {
        // Called per test, since every test has a different directory.
        FMLPaths.loadAbsolutePaths(gameDir);
        Path file = FMLPaths.CONFIGDIR.get().resolve("playerattributemanagement_advancements.json");
        // null stands for a first start with no file present.
        if (content != null) {
            Files.createDirectories(file.getParent());
            Files.writeString(file, content);
        }
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        return file;
    }

    @Test
    void firstStartWritesScaledSortedDefaults() throws IOException {
        Path file = startServer(null);
        // Defaults are read back under current IDs.
        assertEquals(Map.of(mc("max_health"), 0.7475D), rewards("story/smelt_iron"));
        // A zero entry is kept in the table; the mod's earning listener is what skips zero
        // amounts.
        assertEquals(Map.of(mc("max_health"), 0.0D), rewards("story/root"));
        JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject("advancements");
        List<String> advancements = new ArrayList<>(written.keySet());
        // Advancement keys are written in sorted order.
        assertEquals(advancements.stream().sorted().toList(), advancements);
        // Listed as movement_speed, then generic.max_health.
        assertEquals(List.of("minecraft:max_health", "minecraft:movement_speed"),
                new ArrayList<>(written.getAsJsonObject("minecraft:adventure/root").keySet()));
    }

    @Test
    void presentFileIsUsedAsWrittenAndNeverRewritten() throws IOException {
        String content = "{\"advancements\": {\"minecraft:story/smelt_iron\": {\"minecraft:generic.max_health\": 2.5}}}";
        Path file = startServer(content);
        // The old ID in the file is read as max_health.
        assertEquals(Map.of(mc("max_health"), 2.5D), rewards("story/smelt_iron"));
        // An existing file gets no defaults merged in, so an advancement it does not list has no
        // rewards.
        assertEquals(Map.of(), rewards("story/root"));
        // The file's text is left exactly as it was.
        assertEquals(content, Files.readString(file));
    }

    @Test
    void badEntriesAreSkippedAndTheRestKept() throws IOException {
        // Covers a malformed advancement ID, an entry that is not an object, an amount that is not
        // a number and a malformed attribute ID.
        startServer("{\"advancements\": {\"Bad Id\": {\"minecraft:luck\": 1}, \"minecraft:a\": [1],"
                + " \"minecraft:b\": {\"minecraft:luck\": \"many\", \"Bad Attribute\": 2, \"minecraft:armor\": 1.5}}}");
        // The entry that is not an object gives no rewards, not an error.
        assertEquals(Map.of(), rewards("a"));
        // Only armor is left of b once the bad amount and bad ID are dropped.
        assertEquals(Map.of(mc("armor"), 1.5D), rewards("b"));
    }

    @Test
    void unusableFileEmptiesTheTable() throws IOException {
        startServer("{\"advancements\": {\"minecraft:story/root\": {\"minecraft:luck\": 1}}}");
        // Broken JSON after a valid load must empty the table, not keep the earlier rewards.
        startServer("{\"advancements\": {");
        assertEquals(Map.of(), rewards("story/root"));
        startServer("{\"advancements\": {\"minecraft:story/root\": {\"minecraft:luck\": 1}}}");
        // A null table is treated the same as broken JSON.
        startServer("{\"advancements\": null}");
        assertEquals(Map.of(), rewards("story/root"));
    }
}
