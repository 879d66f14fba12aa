// Stand-in for Minecraft's Registry: ids mapped to values in registration order, each in its holder.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <T> T register(Registry<T> registry, ResourceLocation id, T value) {
        // A duplicate id replaces the old entry here; the game throws.
        registry.byId.put(id, new Holder.Reference<>(new ResourceKey<>(registry.key.location(), id), value));
        return value;
    }

    public T getValue(ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder != null ? holder.value() : null;
    }

    public Holder<T> wrapAsHolder(T value) {
        // An unregistered value throws here; the game wraps it as a direct holder.
        return byId.values().stream().filter(holder -> holder.value() == value).findFirst().orElseThrow();
    }

    public Stream<Holder.Reference<T>> listElements() {
        return byId.values().stream();
    }
}
