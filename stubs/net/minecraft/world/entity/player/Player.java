// Stand-in for Minecraft's Player: every registered attribute at its base value.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public abstract class Player {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();

    protected Player() {
        BuiltInRegistries.ATTRIBUTE.listElements()
                .forEach(holder -> attributes.put(holder, new AttributeInstance(holder.value().getDefaultValue())));
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public RegistryAccess registryAccess() {
        // Each call gives a fresh access here; the game's player returns its level's access.
        return new RegistryAccess() { };
    }
}
