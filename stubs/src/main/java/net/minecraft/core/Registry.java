// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a registry of values by id, in registration order.
package net.minecraft.core;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_();

    Optional<T> m_6612_(@Nullable ResourceLocation id);

    @Nullable
    T m_7745_(@Nullable ResourceLocation id);

    @Nullable
    ResourceLocation m_7981_(T value);

    /** Adds a value under an id; the game and the registry events call it. */
    <V extends T> V register(ResourceLocation id, V value);

    static <V, T extends V> T m_122965_(Registry<V> registry, String id, T value) {
        return registry.register(new ResourceLocation(id), value);
    }
}
