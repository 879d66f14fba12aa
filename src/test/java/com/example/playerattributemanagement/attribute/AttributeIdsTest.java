/*
 * Checks prefix mapping and attribute lookup on their own, with no mod started.
 */
package com.example.playerattributemanagement.attribute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class AttributeIdsTest {
    private static ResourceLocation mc(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    @Test
    void normalizeDropsOnlyMinecraftsOldPrefixes() {
        // Both old prefixes are removed, and an ID already current passes through.
        assertEquals(mc("max_health"), AttributeIdMapper.normalize(mc("generic.max_health")));
        assertEquals(mc("block_break_speed"), AttributeIdMapper.normalize(mc("player.block_break_speed")));
        assertEquals(mc("max_health"), AttributeIdMapper.normalize(mc("max_health")));
        // A prefix in the middle of the path is left in place.
        assertEquals(mc("custom.generic.luck"), AttributeIdMapper.normalize(mc("custom.generic.luck")));
        ResourceLocation modded = ResourceLocation.fromNamespaceAndPath("othermod", "generic.power");
        // Outside the minecraft namespace nothing is rewritten.
        assertEquals(modded, AttributeIdMapper.normalize(modded));
    }

    @Test
    void resolveNeedsRegistryAccessAndKnownId() {
        // An access with nothing overridden, enough for the attribute registry lookup here.
        RegistryAccess access = new RegistryAccess() { };
        // The old ID resolves, shown by the found attribute's description key.
        assertEquals("attribute.name.max_health", AttributeResolver.resolveAttribute(mc("generic.max_health"), access).getDescriptionId());
        // A null access returns null before any lookup.
        assertNull(AttributeResolver.resolveAttribute(mc("max_health"), null));
        // The prefix is removed, but the remaining ID is still unknown, so the result is null.
        assertNull(AttributeResolver.resolveAttribute(mc("generic.no_such_attribute"), access));
    }
}
