// Stand-in for NeoForge's RegisterKeyMappingsEvent: collects the mods' key mappings.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> mappings = new ArrayList<>();

    public void register(KeyMapping key) {
        mappings.add(key);
    }

    /** For the host: the mappings registered so far. */
    public List<KeyMapping> getMappings() {
        return mappings;
    }
}
