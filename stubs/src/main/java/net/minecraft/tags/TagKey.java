// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a tag of blocks, with its members listed by id.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation f_203868_, Set<String> members) {
}
