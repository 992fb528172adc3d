// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): access to the built-in registries by key.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILT_IN = new RegistryAccess() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> HolderLookup.RegistryLookup<T> m_255025_(ResourceKey<? extends Registry<? extends T>> key) {
            // Searches only BuiltInRegistries.all, so most of the game's registry keys throw here.
            for (MappedRegistry<?> registry : BuiltInRegistries.all()) {
                if (registry.m_123023_().equals(key)) {
                    return (HolderLookup.RegistryLookup<T>) registry;
                }
            }
            throw new IllegalStateException("Missing registry: " + key);
        }
    };
}
