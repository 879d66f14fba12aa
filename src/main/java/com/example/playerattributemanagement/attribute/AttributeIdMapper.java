/*
 * Rewrites vanilla attribute IDs that carry the old "generic." or "player." path prefix to the
 * current ID, so reward tables may use either form.
 */
package com.example.playerattributemanagement.attribute;

import net.minecraft.resources.ResourceLocation;

/** Maps attribute IDs from before 1.21.2 to the IDs the game uses now. */
public final class AttributeIdMapper {

    private AttributeIdMapper() {
    }

    /**
     * The game dropped the "generic." and "player." prefixes of its attributes in 1.21.2, so
     * minecraft:generic.max_health and minecraft:max_health give one key. Other IDs are returned
     * unchanged.
     */
    public static ResourceLocation normalize(ResourceLocation id) {
        // Other namespaces keep their paths, so othermod:generic.power stays as it is.
        if (!id.getNamespace().equals("minecraft")) {
            return id;
        }
        // Only a leading prefix is removed, and at most one: custom.generic.luck is unchanged.
        for (String prefix : new String[] {"generic.", "player."}) {
            if (id.getPath().startsWith(prefix)) {
                return ResourceLocation.withDefaultNamespace(id.getPath().substring(prefix.length()));
            }
        }
        return id;
    }
}
