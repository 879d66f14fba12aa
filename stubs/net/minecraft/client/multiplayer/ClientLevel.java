// Stand-in for Minecraft's ClientLevel: the level a signed-in client has loaded.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;

public class ClientLevel {
    public RegistryAccess registryAccess() {
        // Each call gives a new access that finds only the attribute registry, whereas the game's
        // level gives the registries its connection received.
        return new RegistryAccess() { };
    }
}
