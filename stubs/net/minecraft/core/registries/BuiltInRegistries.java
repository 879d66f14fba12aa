// Stand-in for Minecraft's BuiltInRegistries: the player's attributes at a player's base values,
// under the ids the game uses since 1.21.2.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class BuiltInRegistries {
    /**
     * The game's registry also holds mob-only attributes such as follow_range, and its defaults
     * can differ from these bases, as movement_speed's 0.7 against 0.1.
     */
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE);

    static {
        attribute("armor", 0.0D);
        attribute("armor_toughness", 0.0D);
        attribute("attack_damage", 1.0D);
        attribute("attack_knockback", 0.0D);
        attribute("attack_speed", 4.0D);
        attribute("block_break_speed", 1.0D);
        attribute("block_interaction_range", 4.5D);
        attribute("burning_time", 1.0D);
        attribute("entity_interaction_range", 3.0D);
        attribute("fall_damage_multiplier", 1.0D);
        attribute("gravity", 0.08D);
        attribute("jump_strength", 0.42D);
        attribute("knockback_resistance", 0.0D);
        attribute("luck", 0.0D);
        attribute("max_absorption", 0.0D);
        attribute("max_health", 20.0D);
        attribute("mining_efficiency", 0.0D);
        attribute("movement_efficiency", 0.0D);
        attribute("movement_speed", 0.1D);
        attribute("oxygen_bonus", 0.0D);
        attribute("safe_fall_distance", 3.0D);
        attribute("sneaking_speed", 0.3D);
        attribute("step_height", 0.6D);
        attribute("water_movement_efficiency", 0.0D);
    }

    private static void attribute(String path, double baseValue) {
        Registry.register(ATTRIBUTE, ResourceLocation.withDefaultNamespace(path), new Attribute("attribute.name." + path, baseValue));
    }
}
