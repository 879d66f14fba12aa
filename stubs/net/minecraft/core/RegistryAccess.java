// Stand-in for Minecraft's RegistryAccess: every access sees the built-in registries.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    @SuppressWarnings("unchecked")
    default <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        // Only the attribute key resolves here; the game's access resolves every registry it
        // holds.
        if (!key.equals(Registries.ATTRIBUTE)) {
            throw new IllegalStateException("Missing registry: " + key.location());
        }
        return (Registry<E>) BuiltInRegistries.ATTRIBUTE;
    }
}
