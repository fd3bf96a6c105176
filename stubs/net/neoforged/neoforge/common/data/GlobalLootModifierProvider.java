// Stand-in for net.neoforged.neoforge.common.data.GlobalLootModifierProvider (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public abstract class GlobalLootModifierProvider implements DataProvider {
    private final CompletableFuture<HolderLookup.Provider> registriesLookup;
    protected HolderLookup.Provider registries;
    private final String modid;
    private final Map<ResourceLocation, IGlobalLootModifier> toSerialize = new LinkedHashMap<>();

    public GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        this.registriesLookup = registries;
        this.modid = modid;
    }

    /** Adds the modifiers with {@link #add}. */
    protected abstract void start();

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        // NeoForge writes the modifiers out as JSON; this stub writes no files and keeps them in
        // memory.
        return this.registriesLookup.thenAccept(provider -> {
            this.registries = provider;
            this.toSerialize.clear();
            start();
        });
    }

    protected <T extends IGlobalLootModifier> void add(String modifier, T instance) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(this.modid, modifier);
        if (this.toSerialize.putIfAbsent(id, instance) != null) {
            throw new IllegalStateException("Duplicate global loot modifier " + id);
        }
    }

    /** The modifiers added by the last run, in order, for the host that loads them in memory. */
    public Map<ResourceLocation, IGlobalLootModifier> getGeneratedModifiers() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(this.toSerialize));
    }

    @Override
    public String getName() {
        return "Global Loot Modifiers : " + this.modid;
    }
}
