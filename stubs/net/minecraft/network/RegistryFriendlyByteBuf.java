// Stand-in for net.minecraft.network.RegistryFriendlyByteBuf (not served here): only what Bear Necessities calls.
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf(FriendlyByteBuf source, RegistryAccess registryAccess) {
        // Indices are copied once, but Minecraft's wrapper shares the source's indices.
        super(source);
        this.registryAccess = registryAccess;
    }

    public RegistryFriendlyByteBuf(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
