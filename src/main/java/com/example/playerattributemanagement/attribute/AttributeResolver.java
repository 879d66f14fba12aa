/*
 * Turns an ID, old or current, into the registered Attribute, or null.
 */
package com.example.playerattributemanagement.attribute;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

/** Looks attributes up by ID, accepting the IDs from before 1.21.2 as well. */
public final class AttributeResolver {

    private AttributeResolver() {
    }

    /** Returns null when there is no registry access (e.g. no level loaded) or no such attribute. */
    public static Attribute resolveAttribute(ResourceLocation id, RegistryAccess registryAccess) {
        if (registryAccess == null) {
            return null;
        }
        // The ID is normalized first, so minecraft:generic.max_health finds minecraft:max_health.
        // An ID still unknown after that yields null rather than an exception.
        return registryAccess.lookupOrThrow(Registries.ATTRIBUTE).getValue(AttributeIdMapper.normalize(id));
    }
}
