/*
 * Keeps one shared table from advancement IDs to attribute amounts and hands out the entry for a
 * single advancement through getRewards. loadOrCreate fills the table. If the JSON file exists in
 * the loader's config directory, it is read. Otherwise the built-in table is built, each amount is
 * scaled by its difficulty multiplier and rounded, and the result is written out. Amounts in the
 * file are final, so reading applies no scaling. Before loadOrCreate runs, and after a failed
 * read, the table is empty and every lookup gives an empty map.
 */
package com.example.playerattributemanagement.config;

import com.example.playerattributemanagement.Playerattributemanagement;
import com.example.playerattributemanagement.attribute.AttributeIdMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

/** Six-tier advancement attribute rewards, scaled by difficulty. */
public final class AdvancementRewardConfig {

    /**
     * configPath resolves this name against the config directory, and both reading and the write
     * of the defaults use it.
     */
    private static final String FILE_NAME = "playerattributemanagement_advancements.json";
    /**
     * Pretty printing puts each advancement and attribute on its own line in the written file, and
     * the same instance parses that file in readFrom.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Created eagerly with the class. The private constructor makes get the only way to reach it,
     * so every caller shares one rewards table.
     */
    private static final AdvancementRewardConfig INSTANCE = new AdvancementRewardConfig();

    /**
     * Maps an advancement ID to its map of normalized attribute ID to amount. loadOrCreate and
     * readFrom replace it wholesale with clear then putAll. The inner maps are LinkedHashMaps, so
     * they keep their entry order.
     */
    private final Map<ResourceLocation, Map<ResourceLocation, Double>> rewards = new HashMap<>();

    private AdvancementRewardConfig() {
    }

    public static AdvancementRewardConfig get() {
        return INSTANCE;
    }

    /**
     * The exists check picks the branch. An existing file is never overwritten, even when it is
     * empty or broken, so defaults reach disk only when no file is present. A failed write is only
     * logged, and the defaults still stay in memory for this session.
     */
    public void loadOrCreate() {
        Path path = configPath();
        if (Files.exists(path)) {
            readFrom(path);
        } else {
            // Clearing matters when the table was filled before, for example by an earlier call,
            // so that only the defaults get written.
            rewards.clear();
            rewards.putAll(defaultRewards());
            writeTo(path);
        }
    }

    /**
     * Returns the stored attribute map for this advancement. It gives an immutable empty map when
     * the ID is unknown, the table is not yet loaded, or the file gave that advancement a
     * non-object value. Example: with the defaults loaded, minecraft:story/iron_tools yields
     * attack damage 0.23 (0.20 × 1.15).
     */
    public Map<ResourceLocation, Double> getRewards(ResourceLocation advancementId) {
        return rewards.getOrDefault(advancementId, Collections.emptyMap());
    }

    /**
     * Bad entries are skipped one by one with a warning. A file that cannot be read or parsed as
     * JSON, or whose "advancements" is not an object, empties the whole table instead.
     */
    private void readFrom(Path path) {
        // The try-with-resources block closes the reader on every path, including the early return
        // and the caught exceptions.
        try (BufferedReader reader = Files.newBufferedReader(path)) {
            // For an empty file fromJson returns null, and the next check treats that like a
            // missing "advancements" key.
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            // A document without the "advancements" key empties the table without logging
            // anything, unlike the catch below.
            if (root == null || !root.has("advancements")) {
                rewards.clear();
                return;
            }
            // Throws ClassCastException when "advancements" is present but is not an object. The
            // catch below handles it by emptying the table.
            JsonObject advObj = root.getAsJsonObject("advancements");
            // The new table is built apart from rewards, so a partly parsed table is never
            // published. An exception partway through ends in the catch, which clears the table
            // instead.
            Map<ResourceLocation, Map<ResourceLocation, Double>> newMap = new HashMap<>();
            advObj.entrySet().forEach(entry -> {
                // tryParse returns null rather than throwing for a malformed key, so a bad
                // advancement ID skips only its own entry, after a warning.
                ResourceLocation advId = ResourceLocation.tryParse(entry.getKey());
                if (advId == null) {
                    Playerattributemanagement.LOGGER.warn("\u8df3\u8fc7\u65e0\u6548\u6210\u5c31 ID {}", entry.getKey());
                    return;
                }
                // The LinkedHashMap keeps attributes in file order. If a later key normalizes to
                // the same ID as an earlier one, it overwrites that value.
                Map<ResourceLocation, Double> attrMap = new LinkedHashMap<>();
                JsonElement element = entry.getValue();
                // A value that is not an object (a number, array or null) is not skipped. The
                // advancement is still stored below, with an empty attribute map and no warning.
                if (element.isJsonObject()) {
                    element.getAsJsonObject().entrySet().forEach(attrEntry -> {
                        ResourceLocation rawAttrId = ResourceLocation.tryParse(attrEntry.getKey());
                        if (rawAttrId == null) {
                            Playerattributemanagement.LOGGER.warn("\u6210\u5c31 {} \u4e2d\u7684\u5c5e\u6027\u952e {} \u65e0\u6cd5\u89e3\u6790", advId, attrEntry.getKey());
                            return;
                        }
                        // Uses the same mapper as the built-in defaults, so file entries and
                        // defaults key attributes the same way.
                        ResourceLocation attrId = AttributeIdMapper.normalize(rawAttrId);
                        try {
                            // A value that cannot be read as a double throws, and the broad catch
                            // drops only this attribute after a warning. A readable value is
                            // stored as written, with no difficulty scaling.
                            double amount = attrEntry.getValue().getAsDouble();
                            attrMap.put(attrId, amount);
                        } catch (Exception ex) {
                            Playerattributemanagement.LOGGER.warn("\u6210\u5c31 {} \u5c5e\u6027 {} \u7684\u6570\u503c\u65e0\u6cd5\u89e3\u6790\uff1a{}", advId, attrId, attrEntry.getValue());
                        }
                    });
                }
                // Stored even when attrMap ended up empty, so the advancement is known but grants
                // nothing.
                newMap.put(advId, attrMap);
            });
            // The live table changes only here, once the new map is complete.
            rewards.clear();
            rewards.putAll(newMap);
        } catch (IOException | JsonParseException | ClassCastException e) {
            // Logged at error level, apart from the per-entry warnings above.
            Playerattributemanagement.LOGGER.error("\u8bfb\u53d6\u6210\u5c31\u5956\u52b1\u914d\u7f6e\u5931\u8d25\uff0c\u5c06\u4f7f\u7528\u7a7a\u914d\u7f6e", e);
            rewards.clear();
        }
    }

    /**
     * Builds a fresh JSON tree from the current table, with every advancement nested under one
     * "advancements" object.
     */
    private void writeTo(Path path) {
        JsonObject root = new JsonObject();
        JsonObject advObj = new JsonObject();
        // Sorting by string form makes the output order independent of HashMap iteration, so the
        // same table always writes the same file. Both advancements and attributes are sorted, for
        // example minecraft:adventure/... before minecraft:end/....
        Comparator<ResourceLocation> sorter = Comparator.comparing(ResourceLocation::toString);
        rewards.entrySet().stream()
                .sorted(Map.Entry.comparingByKey(sorter))
                .forEach(entry -> {
                    JsonObject attrObj = new JsonObject();
                    entry.getValue().entrySet().stream()
                            .sorted(Map.Entry.comparingByKey(sorter))
                            .forEach(attr -> attrObj.addProperty(attr.getKey().toString(), attr.getValue()));
                    advObj.add(entry.getKey().toString(), attrObj);
                });
        // The root gets only this one key, which is exactly what readFrom looks for.
        root.add("advancements", advObj);
        try {
            // Creates the config directory if it is missing. An IOException here or while writing
            // is only logged, and the in-memory table stays as it is.
            Files.createDirectories(path.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(path)) {
                // Pretty printing indents each nested object, so every advancement and attribute
                // lands on its own line.
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            Playerattributemanagement.LOGGER.error("\u5199\u5165\u6210\u5c31\u5956\u52b1\u914d\u7f6e\u5931\u8d25", e);
        }
    }

    /**
     * Resolved on every call rather than cached.
     */
    private static Path configPath() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }

    /**
     * Each call builds a new table. Every addReward call scales its raw amounts by the given
     * difficulty at build time, so the numbers below are base values, not the amounts that end up
     * in memory or in the file. A repeated advancement ID would replace the earlier entry.
     */
    private static Map<ResourceLocation, Map<ResourceLocation, Double>> defaultRewards() {
        Map<ResourceLocation, Map<ResourceLocation, Double>> defaults = new LinkedHashMap<>();

        // ===== minecraft:story =====
        addReward(defaults, RewardDifficulty.ROOT, "story/root",
                "generic.max_health", 0.65D);
        // EASY multiplies by 0.90, so a base of 0.05 becomes 0.045 after rounding to four places.
        addReward(defaults, RewardDifficulty.EASY, "story/mine_stone",
                "player.block_break_speed", 0.05D);
        addReward(defaults, RewardDifficulty.EASY, "story/upgrade_tools",
                "player.mining_efficiency", 0.05D);
        addReward(defaults, RewardDifficulty.STANDARD, "story/smelt_iron",
                "generic.max_health", 0.65D);
        addReward(defaults, RewardDifficulty.STANDARD, "story/iron_tools",
                "generic.attack_damage", 0.20D);
        // HARD multiplies by 1.45, giving 1.30 × 1.45 = 1.885 max health and 0.10 × 1.45 = 0.145
        // knockback resistance.
        addReward(defaults, RewardDifficulty.HARD, "story/mine_diamond",
                "generic.max_health", 1.30D, "generic.knockback_resistance", 0.10D);
        // Negative base amounts keep their sign: -0.05 × 1.15 = -0.0575.
        addReward(defaults, RewardDifficulty.STANDARD, "story/lava_bucket",
                "generic.burning_time", -0.05D, "generic.safe_fall_distance", 0.30D);
        addReward(defaults, RewardDifficulty.STANDARD, "story/obtain_armor",
                "generic.armor", 1.25D, "generic.armor_toughness", 0.45D);
        addReward(defaults, RewardDifficulty.STANDARD, "story/enchant_item",
                "generic.luck", 0.20D);
        addReward(defaults, RewardDifficulty.STANDARD, "story/form_obsidian",
                "generic.knockback_resistance", 0.05D);
        addReward(defaults, RewardDifficulty.HARD, "story/deflect_arrow",
                "generic.attack_knockback", 0.05D, "generic.armor", 0.70D, "generic.armor_toughness", 0.45D);
        addReward(defaults, RewardDifficulty.HEROIC, "story/shiny_gear",
                "generic.armor", 2.50D, "generic.armor_toughness", 1.35D);
        addReward(defaults, RewardDifficulty.HARD, "story/enter_the_nether",
                "generic.max_absorption", 0.50D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HEROIC, "story/cure_zombie_villager",
                "generic.luck", 0.30D);
        addReward(defaults, RewardDifficulty.STANDARD, "story/follow_ender_eye",
                "player.entity_interaction_range", 0.10D,
                "generic.movement_speed", 0.01D, "generic.armor", 0.70D, "generic.armor_toughness", 0.45D);
        addReward(defaults, RewardDifficulty.HEROIC, "story/enter_the_end",
                "generic.max_health", 1.60D, "generic.luck", 0.20D);

        // ===== minecraft:adventure =====
        addReward(defaults, RewardDifficulty.EASY, "adventure/root",
                "generic.movement_speed", 0.01D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.EASY, "adventure/sleep_in_bed",
                "generic.max_health", 0.39D);
        addReward(defaults, RewardDifficulty.EASY, "adventure/trade",
                "generic.luck", 0.20D);
        addReward(defaults, RewardDifficulty.STANDARD, "adventure/trade_at_world_height",
                "generic.luck", 0.20D, "player.block_interaction_range", 0.10D);
        addReward(defaults, RewardDifficulty.EASY, "adventure/shoot_arrow",
                "generic.attack_knockback", 0.05D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.STANDARD, "adventure/throw_trident",
                "generic.attack_damage", 0.10D);
        addReward(defaults, RewardDifficulty.HEROIC, "adventure/very_very_frightening",
                "generic.knockback_resistance", 0.05D, "generic.attack_damage", 0.10D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.STANDARD, "adventure/summon_iron_golem",
                "generic.max_health", 0.39D, "generic.armor", 0.70D, "generic.armor_toughness", 0.45D);
        addReward(defaults, RewardDifficulty.HARD, "adventure/sniper_duel",
                "player.entity_interaction_range", 0.20D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HEROIC, "adventure/totem_of_undying",
                "generic.max_absorption", 0.40D);
        addReward(defaults, RewardDifficulty.EASY, "adventure/ol_betsy",
                "generic.attack_speed", 0.05D);
        addReward(defaults, RewardDifficulty.STANDARD, "adventure/whos_the_pillager_now",
                "generic.attack_damage", 0.10D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HARD, "adventure/two_birds_one_arrow",
                "generic.attack_knockback", 0.05D, "generic.max_health", 0.75D);
        // LEGENDARY multiplies by 2.75, so 0.20 attack damage becomes 0.55 and 0.05 attack speed
        // becomes 0.1375.
        addReward(defaults, RewardDifficulty.LEGENDARY, "adventure/arbalistic",
                "generic.attack_damage", 0.20D, "generic.attack_speed", 0.05D);
        addReward(defaults, RewardDifficulty.STANDARD, "adventure/voluntary_exile",
                "generic.max_health", 0.48D);
        addReward(defaults, RewardDifficulty.HEROIC, "adventure/hero_of_the_village",
                "generic.max_health", 0.80D, "generic.max_absorption", 0.30D);
        addReward(defaults, RewardDifficulty.EASY, "adventure/honey_block_slide",
            "generic.movement_efficiency", 0.05D);
        addReward(defaults, RewardDifficulty.HARD, "adventure/bullseye",
                "player.entity_interaction_range", 0.10D);
        addReward(defaults, RewardDifficulty.EASY, "adventure/walk_on_powder_snow_with_leather_boots",
            "generic.safe_fall_distance", 0.5D);
        addReward(defaults, RewardDifficulty.HARD, "adventure/lightning_rod_with_villager_no_fire",
                "generic.knockback_resistance", 0.05D);
        addReward(defaults, RewardDifficulty.EASY, "adventure/spyglass_at_parrot",
                "player.entity_interaction_range", 0.05D);
        addReward(defaults, RewardDifficulty.STANDARD, "adventure/spyglass_at_ghast",
                "player.entity_interaction_range", 0.05D);
        addReward(defaults, RewardDifficulty.EASY, "adventure/play_jukebox_in_meadows",
                "generic.luck", 0.10D);
        addReward(defaults, RewardDifficulty.HARD, "adventure/spyglass_at_dragon",
                "player.entity_interaction_range", 0.05D);
        // A bare int and a double without the D suffix are both accepted because rewardMap takes
        // any Number. Under HARD, 1 becomes 1.45 and -0.05 becomes -0.0725.
        addReward(defaults, RewardDifficulty.HARD, "adventure/fall_from_world_height",
            "generic.safe_fall_distance", 1, "generic.fall_damage_multiplier", -0.05);
        addReward(defaults, RewardDifficulty.HEROIC, "adventure/kill_mob_near_sculk_catalyst",
            "generic.attack_damage", 0.10D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HARD, "adventure/avoid_vibration",
            "player.sneaking_speed", 0.05D);
        addReward(defaults, RewardDifficulty.STANDARD, "adventure/salvage_sherd",
            "player.block_break_speed", 0.03D);
        addReward(defaults, RewardDifficulty.STANDARD, "adventure/craft_decorated_pot_using_only_sherds",
            "generic.luck", 0.10D);
        addReward(defaults, RewardDifficulty.STANDARD, "adventure/trim_with_any_armor_pattern",
            "generic.armor", 0.50D, "generic.armor_toughness", 0.45D);
        addReward(defaults, RewardDifficulty.HEROIC, "adventure/trim_with_all_exclusive_armor_patterns",
            "generic.armor_toughness", 0.57D);
        addReward(defaults, RewardDifficulty.EASY, "adventure/read_power_of_chiseled_bookshelf",
            "player.block_interaction_range", 0.10D);
        addReward(defaults, RewardDifficulty.EASY, "adventure/brush_armadillo",
            "generic.armor", 0.36D);
        addReward(defaults, RewardDifficulty.STANDARD, "adventure/minecraft_trials_edition",
            "generic.max_health", 0.39D);
        addReward(defaults, RewardDifficulty.STANDARD, "adventure/lighten_up",
            "generic.burning_time", -0.05D, "generic.luck", 0.10D);
        addReward(defaults, RewardDifficulty.HARD, "adventure/under_lock_and_key",
            "player.entity_interaction_range", 0.10D);
        addReward(defaults, RewardDifficulty.HEROIC, "adventure/revaulting",
            "generic.max_absorption", 0.40D);
        addReward(defaults, RewardDifficulty.HEROIC, "adventure/blowback",
            "generic.knockback_resistance", 0.10D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.EASY, "adventure/crafters_crafting_crafters",
            "player.block_break_speed", 0.04D);
        addReward(defaults, RewardDifficulty.HEROIC, "adventure/who_needs_rockets",
            "generic.safe_fall_distance", 0.70D, "generic.gravity", -0.005D);
        addReward(defaults, RewardDifficulty.LEGENDARY, "adventure/overoverkill",
            "generic.attack_damage", 0.30D, "generic.attack_knockback", 0.10D, "generic.max_health", 0.75D);

        addReward(defaults, RewardDifficulty.EASY, "adventure/kill_a_mob",
                "generic.attack_damage", 0.10D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.LEGENDARY, "adventure/kill_all_mobs",
                "generic.attack_damage", 0.30D, "generic.max_health", 0.80D);
        // Three pairs scaled by 2.75: 0.03 becomes 0.0825, 0.20 becomes 0.55 and 0.75 becomes
        // 2.0625.
        addReward(defaults, RewardDifficulty.LEGENDARY, "adventure/adventuring_time",
                "generic.movement_speed", 0.03D, "generic.luck", 0.20D, "generic.max_health", 0.75D);

        // ===== minecraft:husbandry =====
        addReward(defaults, RewardDifficulty.ROOT, "husbandry/root",
                "generic.luck", 0.20D);
        addReward(defaults, RewardDifficulty.EASY, "husbandry/plant_seed",
                "player.block_break_speed", 0.03D);
        addReward(defaults, RewardDifficulty.EASY, "husbandry/breed_an_animal",
                "generic.max_health", 0.26D);
        // A single attribute at LEGENDARY: 0.65 × 2.75 = 1.7875 max health.
        addReward(defaults, RewardDifficulty.LEGENDARY, "husbandry/balanced_diet",
                "generic.max_health", 0.65D);
        addReward(defaults, RewardDifficulty.HEROIC, "husbandry/obtain_netherite_hoe",
                "player.block_break_speed", 0.05D, "player.mining_efficiency", 0.05D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.EASY, "husbandry/tame_an_animal",
                "generic.luck", 0.10D);
        addReward(defaults, RewardDifficulty.EASY, "husbandry/fishy_business",
                "generic.water_movement_efficiency", 0.05D);
        addReward(defaults, RewardDifficulty.STANDARD, "husbandry/tactical_fishing",
            "generic.oxygen_bonus", 1.0D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.STANDARD, "husbandry/axolotl_in_a_bucket",
            "generic.water_movement_efficiency", 0.05D);
        addReward(defaults, RewardDifficulty.HARD, "husbandry/kill_axolotl_target",
                "generic.attack_damage", 0.10D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HEROIC, "husbandry/complete_catalogue",
                "generic.luck", 0.30D);
        addReward(defaults, RewardDifficulty.HEROIC, "husbandry/whole_pack",
                "generic.attack_damage", 0.20D, "generic.attack_speed", 0.05D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.STANDARD, "husbandry/safely_harvest_honey",
                "generic.max_absorption", 0.20D);
        addReward(defaults, RewardDifficulty.EASY, "husbandry/wax_on",
                "generic.armor", 0.36D);
        addReward(defaults, RewardDifficulty.EASY, "husbandry/wax_off",
                "player.entity_interaction_range", 0.10D);
        addReward(defaults, RewardDifficulty.STANDARD, "husbandry/tadpole_in_a_bucket",
            "generic.water_movement_efficiency", 0.05D);
        addReward(defaults, RewardDifficulty.HARD, "husbandry/leash_all_frog_variants",
            "generic.jump_strength", 0.02D);
        addReward(defaults, RewardDifficulty.HEROIC, "husbandry/froglights",
                "generic.luck", 0.20D);
        addReward(defaults, RewardDifficulty.STANDARD, "husbandry/silk_touch_nest",
                "player.block_break_speed", 0.04D);
        addReward(defaults, RewardDifficulty.EASY, "husbandry/ride_a_boat_with_a_goat",
                "generic.step_height", 0.05D);
        addReward(defaults, RewardDifficulty.EASY, "husbandry/make_a_sign_glow",
                "player.entity_interaction_range", 0.10D);
        addReward(defaults, RewardDifficulty.STANDARD, "husbandry/allay_deliver_item_to_player",
                "generic.luck", 0.20D);
        addReward(defaults, RewardDifficulty.HARD, "husbandry/allay_deliver_cake_to_note_block",
                "generic.luck", 0.10D, "player.sneaking_speed", 0.02D);
        addReward(defaults, RewardDifficulty.STANDARD, "husbandry/obtain_sniffer_egg",
            "player.block_break_speed", 0.04D);
        addReward(defaults, RewardDifficulty.EASY, "husbandry/feed_snifflet",
            "generic.movement_speed", 0.01D);
        addReward(defaults, RewardDifficulty.STANDARD, "husbandry/plant_any_sniffer_seed",
            "player.block_break_speed", 0.03D, "generic.luck", 0.10D);
        addReward(defaults, RewardDifficulty.EASY, "husbandry/remove_wolf_armor",
            "generic.attack_speed", 0.05D, "generic.armor", 0.70D, "generic.armor_toughness", 0.45D);
        addReward(defaults, RewardDifficulty.STANDARD, "husbandry/repair_wolf_armor",
            "generic.armor", 0.50D, "generic.armor_toughness", 0.45D);
        addReward(defaults, RewardDifficulty.LEGENDARY, "husbandry/bred_all_animals",
                "generic.max_health", 0.65D, "generic.luck", 0.40D);

        // ===== minecraft:nether =====
        addReward(defaults, RewardDifficulty.HARD, "nether/root",
                "generic.max_absorption", 0.50D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HARD, "nether/return_to_sender",
                "generic.knockback_resistance", 0.05D);
        addReward(defaults, RewardDifficulty.HARD, "nether/find_fortress",
                "generic.armor", 1.25D, "generic.max_health", 0.75D, "generic.armor_toughness", 0.45D);
        addReward(defaults, RewardDifficulty.HEROIC, "nether/fast_travel",
                "generic.movement_speed", 0.02D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.LEGENDARY, "nether/uneasy_alliance",
                "generic.attack_damage", 0.20D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HARD, "nether/get_wither_skull",
                "generic.max_health", 0.65D);
        addReward(defaults, RewardDifficulty.HEROIC, "nether/summon_wither",
                "generic.max_health", 1.60D, "generic.knockback_resistance", 0.05D);
        addReward(defaults, RewardDifficulty.STANDARD, "nether/obtain_blaze_rod",
                "generic.max_absorption", 0.40D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HEROIC, "nether/create_beacon",
                "generic.luck", 0.30D, "generic.armor", 0.70D, "generic.armor_toughness", 0.45D);
        addReward(defaults, RewardDifficulty.LEGENDARY, "nether/create_full_beacon",
                "generic.max_health", 1.30D, "generic.max_absorption", 0.50D, "generic.armor", 0.70D, "generic.armor_toughness", 0.45D);
        addReward(defaults, RewardDifficulty.STANDARD, "nether/brew_potion",
                "generic.luck", 0.10D);
        addReward(defaults, RewardDifficulty.LEGENDARY, "nether/all_potions",
                "generic.max_health", 2.40D);
        // The largest built-in amounts: 4.40 × 2.75 = 12.1 max health and 1.50 × 2.75 = 4.125
        // attack damage.
        addReward(defaults, RewardDifficulty.LEGENDARY, "nether/all_effects",
                "generic.max_health", 4.40D, "generic.attack_damage", 1.50D);
        addReward(defaults, RewardDifficulty.HEROIC, "nether/obtain_ancient_debris",
                "generic.armor_toughness", 0.76D);
        addReward(defaults, RewardDifficulty.LEGENDARY, "nether/netherite_armor",
                "generic.armor", 2.50D, "generic.armor_toughness", 1.08D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.STANDARD, "nether/use_lodestone",
                "player.block_interaction_range", 0.10D);
        addReward(defaults, RewardDifficulty.STANDARD, "nether/obtain_crying_obsidian",
                "generic.max_absorption", 0.30D);
        addReward(defaults, RewardDifficulty.STANDARD, "nether/charge_respawn_anchor",
                "generic.max_absorption", 0.30D);
        addReward(defaults, RewardDifficulty.STANDARD, "nether/ride_strider",
            "generic.step_height", 0.05D);
        addReward(defaults, RewardDifficulty.HARD, "nether/ride_strider_in_overworld_lava",
            "generic.movement_speed", 0.02D);
        addReward(defaults, RewardDifficulty.HEROIC, "nether/explore_nether",
            "generic.movement_speed", 0.03D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HARD, "nether/find_bastion",
            "generic.luck", 0.20D, "generic.armor", 0.70D, "generic.armor_toughness", 0.45D);
        addReward(defaults, RewardDifficulty.HEROIC, "nether/loot_bastion",
            "generic.max_health", 0.80D, "generic.armor", 0.70D, "generic.armor_toughness", 0.45D);
        addReward(defaults, RewardDifficulty.EASY, "nether/distract_piglin",
            "generic.luck", 0.10D);

        // ===== minecraft:end =====
        addReward(defaults, RewardDifficulty.HARD, "end/root",
                "generic.max_health", 0.80D);
        addReward(defaults, RewardDifficulty.HEROIC, "end/kill_dragon",
                "generic.attack_damage", 0.50D, "generic.luck", 0.30D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HARD, "end/enter_end_gateway",
                "generic.movement_speed", 0.02D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HEROIC, "end/respawn_dragon",
                "generic.max_health", 0.65D, "generic.max_absorption", 0.50D);
        addReward(defaults, RewardDifficulty.HARD, "end/find_end_city",
                "player.block_interaction_range", 0.20D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HARD, "end/dragon_breath",
                "generic.max_absorption", 0.30D);
        // HEROIC multiplies by 1.80: 1 becomes 1.8, -0.05 becomes -0.09 and 0.75 becomes 1.35.
        addReward(defaults, RewardDifficulty.HEROIC, "end/levitate",
            "generic.safe_fall_distance", 1, "generic.fall_damage_multiplier", -0.05, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HEROIC, "end/elytra",
            "generic.movement_speed", 0.03D, "generic.gravity", -0.005D, "generic.max_health", 0.75D);
        addReward(defaults, RewardDifficulty.HEROIC, "end/dragon_egg",
                "generic.luck", 0.30D);

        return defaults;
    }

    /**
     * Keys the advancement in the minecraft namespace. A later call with the same ID replaces the
     * earlier map.
     */
    private static void addReward(Map<ResourceLocation, Map<ResourceLocation, Double>> defaults,
                                  RewardDifficulty difficulty,
                                  String advancementId,
                                  Object... attrPairs) {
        // Example: "story/root" becomes minecraft:story/root.
        defaults.put(mc(advancementId), rewardMap(difficulty, attrPairs));
    }

    /**
     * attrPairs alternates attribute-ID strings and Number amounts, for example "generic.armor",
     * 1.25D, "generic.armor_toughness", 0.45D. A wrong shape throws IllegalArgumentException,
     * which leaves defaultRewards, and so the no-file branch of loadOrCreate, without a table.
     */
    private static Map<ResourceLocation, Double> rewardMap(RewardDifficulty difficulty, Object... attrPairs) {
        // An odd count means a key has no value. Checking it first lets the loop read i + 1
        // without running past the array.
        if (attrPairs.length % 2 != 0) {
            throw new IllegalArgumentException("\u5c5e\u6027\u5956\u52b1\u5fc5\u987b\u4ee5\u6210\u5bf9\u952e\u503c\u63cf\u8ff0");
        }
        Map<ResourceLocation, Double> values = new LinkedHashMap<>();
        for (int i = 0; i < attrPairs.length; i += 2) {
            Object key = attrPairs[i];
            Object value = attrPairs[i + 1];
            // The pattern variables bind the checked values, so the key is used as a String and
            // the amount through Number.doubleValue.
            if (!(key instanceof String attrId)) {
                throw new IllegalArgumentException("\u5c5e\u6027 ID \u9700\u8981\u4f7f\u7528\u5b57\u7b26\u4e32\u5f62\u5f0f");
            }
            if (!(value instanceof Number number)) {
                throw new IllegalArgumentException("\u5c5e\u6027\u5956\u52b1\u6570\u503c\u5fc5\u987b\u662f\u6570\u5b57");
            }
            // Attribute IDs also get the minecraft namespace, then pass through the same normalize
            // step as readFrom. Two keys that normalize alike collapse into one, and the later
            // value wins.
            ResourceLocation canonical = AttributeIdMapper.normalize(mc(attrId));
            // Scales, then rounds. Example: 0.45 under STANDARD becomes 0.5175.
            values.put(canonical, formatAmount(difficulty.scale(number.doubleValue())));
        }
        return values;
    }

    /**
     * withDefaultNamespace places the whole string as the path under the minecraft namespace and
     * does not parse a namespace out of it.
     */
    private static ResourceLocation mc(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    /**
     * Each tier's multiplier applies to every built-in amount declared with it. ROOT's 0.0 turns
     * each ROOT reward into 0.0, so those advancements stay in the table and the written file with
     * zero amounts.
     */
    private enum RewardDifficulty {
        ROOT(0.0D),
        EASY(0.90D),
        STANDARD(1.15D),
        HARD(1.45D),
        HEROIC(1.80D),
        LEGENDARY(2.75D);

        private final double multiplier;

        RewardDifficulty(double multiplier) {
            this.multiplier = multiplier;
        }

        /**
         * Plain multiplication with no clamping, so negative bases stay negative. ROOT gives zero,
         * or negative zero for a negative base, which formatAmount turns into 0.0.
         */
        double scale(double value) {
            return value * multiplier;
        }
    }

    /**
     * Rounds to four decimal places through Math.round on value × 10000, with halves going up.
     * Example: 0.65 × 1.15 comes out as 0.7475. Results smaller than 1e-9 in magnitude, -0.0
     * included, return as 0.0, so the file never shows a negative zero.
     */
    private static double formatAmount(double value) {
        // Math.round returns a long, and dividing by the double 10000.0D keeps the fraction that
        // integer division would drop.
        double scaled = Math.round(value * 10000.0D) / 10000.0D;
        return Math.abs(scaled) < 0.000000001D ? 0.0D : scaled;
    }
}
