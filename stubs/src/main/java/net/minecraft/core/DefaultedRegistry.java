// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a registry whose get answers its default value for an unknown id.
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
