// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): lookup of registered values by id.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface HolderLookup<T> {
    Optional<T> lookup(ResourceLocation id);

    interface RegistryLookup<T> extends HolderLookup<T> {
    }

    interface Provider {
        <T> HolderLookup.RegistryLookup<T> m_255025_(net.minecraft.resources.ResourceKey<? extends Registry<? extends T>> key);
    }
}
